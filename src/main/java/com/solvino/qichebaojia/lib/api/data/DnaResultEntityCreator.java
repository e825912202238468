/*
 * Rebuilds DnaResultEntity objects from a Parcel by calling its Parcel constructor, and makes
 * typed arrays of a given size for Android.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DnaResultEntityCreator implements Parcelable.Creator<DnaResultEntity> {
    @Override
    public DnaResultEntity createFromParcel(Parcel source) {
        return new DnaResultEntity(source);
    }

    @Override
    public DnaResultEntity[] newArray(int size) {
        return new DnaResultEntity[size];
    }
}
