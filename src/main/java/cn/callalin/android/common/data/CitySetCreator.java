package cn.callalin.android.common.data;

import android.os.Parcel;
import android.os.Parcelable;

class CitySetCreator implements Parcelable.Creator<CitySet> {

    @Override
    public CitySet createFromParcel(Parcel source) {
        return new CitySet(source);
    }

    @Override
    public CitySet[] newArray(int size) {
        return new CitySet[size];
    }
}
