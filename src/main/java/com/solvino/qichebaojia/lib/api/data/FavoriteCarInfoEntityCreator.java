/*
 * Rebuilds FavoriteCarInfoEntity objects from a Parcel through its package-private constructor,
 * and makes typed arrays of a given size for Android.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FavoriteCarInfoEntityCreator implements Parcelable.Creator<FavoriteCarInfoEntity> {
    @Override
    public FavoriteCarInfoEntity createFromParcel(Parcel source) {
        return new FavoriteCarInfoEntity(source);
    }

    @Override
    public FavoriteCarInfoEntity[] newArray(int size) {
        return new FavoriteCarInfoEntity[size];
    }
}
