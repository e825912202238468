/*
 * Rebuilds ErshoucheEntity.LabelsEntity objects from a Parcel. createTypedArrayList calls it once
 * per label while a listing is read, and it also makes typed arrays of a given size.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LabelsEntityCreator implements Parcelable.Creator<ErshoucheEntity.LabelsEntity> {
    @Override
    public ErshoucheEntity.LabelsEntity createFromParcel(Parcel source) {
        return new ErshoucheEntity.LabelsEntity(source);
    }

    @Override
    public ErshoucheEntity.LabelsEntity[] newArray(int size) {
        return new ErshoucheEntity.LabelsEntity[size];
    }
}
