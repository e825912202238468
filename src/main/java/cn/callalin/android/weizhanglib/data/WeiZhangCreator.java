package cn.callalin.android.weizhanglib.data;

import android.os.Parcel;
import android.os.Parcelable;

class WeiZhangCreator implements Parcelable.Creator<WeiZhang> {

    @Override
    public WeiZhang createFromParcel(Parcel source) {
        WeiZhang weiZhang = new WeiZhang();
        weiZhang.address = source.readString();
        weiZhang.cityCode = source.readString();
        weiZhang.cityName = source.readString();
        weiZhang.token = source.readString();
        weiZhang.frequency = source.readString();
        weiZhang.danger = source.readInt();
        weiZhang.fine = source.readInt();
        weiZhang.rank = source.readInt();
        weiZhang.score = source.readInt();
        weiZhang.vehicleCount = source.readInt();
        weiZhang.weizhangCount = source.readInt();
        weiZhang.distance = source.readInt();
        weiZhang.latitude = source.readDouble();
        weiZhang.longitude = source.readDouble();
        return weiZhang;
    }

    @Override
    public WeiZhang[] newArray(int size) {
        return new WeiZhang[size];
    }
}
