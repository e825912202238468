package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CarImageColor implements Serializable, Parcelable {
    private int colorId;
    private String colorName;
    private String colorValue;

    public static final Creator<CarImageColor> CREATOR = new Creator<CarImageColor>() {
        @Override
        public CarImageColor createFromParcel(Parcel in) {
            CarImageColor color = new CarImageColor();
            color.colorId = in.readInt();
            color.colorName = in.readString();
            color.colorValue = in.readString();
            return color;
        }

        @Override
        public CarImageColor[] newArray(int size) {
            return new CarImageColor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(colorId);
        dest.writeString(colorName);
        dest.writeString(colorValue);
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }
}
