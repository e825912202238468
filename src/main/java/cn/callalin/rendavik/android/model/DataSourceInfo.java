package cn.callalin.rendavik.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A source of used cars (a dealer or a site): its id, name, logo and how many cars it sells and has sold. */
public class DataSourceInfo implements Parcelable {
    public int dataSource;
    public String name;
    public String logoUrl;
    public int sellingCount;
    public int soldCount;

    public DataSourceInfo() {
    }

    protected DataSourceInfo(Parcel in) {
        dataSource = in.readInt();
        name = in.readString();
        logoUrl = in.readString();
        sellingCount = in.readInt();
        soldCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataSource);
        dest.writeString(name);
        dest.writeString(logoUrl);
        dest.writeInt(sellingCount);
        dest.writeInt(soldCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataSourceInfo> CREATOR = new Creator<DataSourceInfo>() {
        @Override
        public DataSourceInfo createFromParcel(Parcel in) {
            return new DataSourceInfo(in);
        }

        @Override
        public DataSourceInfo[] newArray(int size) {
            return new DataSourceInfo[size];
        }
    };
}
