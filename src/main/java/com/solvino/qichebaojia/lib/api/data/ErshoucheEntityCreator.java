/*
 * Rebuilds ErshoucheEntity objects from a Parcel through its protected Parcel constructor, and
 * makes typed arrays of a given size for Android.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ErshoucheEntityCreator implements Parcelable.Creator<ErshoucheEntity> {
    @Override
    public ErshoucheEntity createFromParcel(Parcel source) {
        return new ErshoucheEntity(source);
    }

    @Override
    public ErshoucheEntity[] newArray(int size) {
        return new ErshoucheEntity[size];
    }
}
