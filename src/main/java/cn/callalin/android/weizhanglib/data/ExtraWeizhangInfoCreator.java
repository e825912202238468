package cn.callalin.android.weizhanglib.data;

import android.os.Parcel;
import android.os.Parcelable;

class ExtraWeizhangInfoCreator implements Parcelable.Creator<ExtraWeizhangInfo> {

    @Override
    public ExtraWeizhangInfo createFromParcel(Parcel source) {
        ExtraWeizhangInfo info = new ExtraWeizhangInfo();
        info.setFine(source.readInt());
        info.setScore(source.readInt());
        info.setType(source.readInt());
        info.setWeizhangCount(source.readInt());
        return info;
    }

    @Override
    public ExtraWeizhangInfo[] newArray(int size) {
        return new ExtraWeizhangInfo[size];
    }
}
