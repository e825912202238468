/*
 * Rebuilds ErshoucheEntity.ImageEntity objects from a Parcel. readParcelable reaches it through
 * ImageEntity.CREATOR while a listing is read, and it also makes typed arrays of a given size.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageEntityCreator implements Parcelable.Creator<ErshoucheEntity.ImageEntity> {
    @Override
    public ErshoucheEntity.ImageEntity createFromParcel(Parcel source) {
        return new ErshoucheEntity.ImageEntity(source);
    }

    @Override
    public ErshoucheEntity.ImageEntity[] newArray(int size) {
        return new ErshoucheEntity.ImageEntity[size];
    }
}
