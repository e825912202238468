package cn.callalin.rendavik.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A used car as the car lists and the details page show it. Prices are in yuan.
 */
public class CarInfo implements Parcelable {

    public String id;
    public Integer brand;
    public String brandName;
    public Integer series;
    public String seriesName;
    public String modelName;
    public Integer price;

    public CarInfo() {
    }

    protected CarInfo(Parcel in) {
        id = in.readString();
        brand = (Integer) in.readValue(Integer.class.getClassLoader());
        brandName = in.readString();
        series = (Integer) in.readValue(Integer.class.getClassLoader());
        seriesName = in.readString();
        modelName = in.readString();
        price = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeValue(brand);
        dest.writeString(brandName);
        dest.writeValue(series);
        dest.writeString(seriesName);
        dest.writeString(modelName);
        dest.writeValue(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel in) {
            return new CarInfo(in);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };

    public String getId() {
        return id;
    }
}
