package cn.callalin.sdk.weizhang.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the violation SDK: administrative code and name; handed between screens as the "city"
 * extra.
 */
public class City implements Parcelable {

    private String code;
    private String name;

    public City() {
    }

    public City(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source.readString(), source.readString());
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
