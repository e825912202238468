package cn.callalin.android.butchermall.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/*
** 车身颜色
*/
public class CarColor implements Parcelable, Serializable {

    private long id; // 颜色ID
    private String name; // 颜色名称

    public CarColor() {
    }

    protected CarColor(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    public static final Creator<CarColor> CREATOR = new Creator<CarColor>() {
        @Override
        public CarColor createFromParcel(Parcel in) {
            return new CarColor(in);
        }

        @Override
        public CarColor[] newArray(int size) {
            return new CarColor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
