package cn.callalin.android.common.chexian;

import android.os.Parcel;
import android.os.Parcelable;

class CheXianDataItemCreator implements Parcelable.Creator<CheXianDataItem> {

    @Override
    public CheXianDataItem createFromParcel(Parcel source) {
        return new CheXianDataItem(source);
    }

    @Override
    public CheXianDataItem[] newArray(int size) {
        return new CheXianDataItem[size];
    }
}
