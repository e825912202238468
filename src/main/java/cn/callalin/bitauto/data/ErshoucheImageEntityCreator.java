/*
 * Rebuilds nested ErshoucheEntity.ImageEntity objects from a Parcel through its protected
 * constructor, and allocates null-filled typed arrays for Parcel array reads.
 */
package cn.callalin.bitauto.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ErshoucheImageEntityCreator implements Parcelable.Creator<ErshoucheEntity.ImageEntity> {

    public ErshoucheEntity.ImageEntity createFromParcel(Parcel source) {
        return new ErshoucheEntity.ImageEntity(source);
    }

    public ErshoucheEntity.ImageEntity[] newArray(int size) {
        return new ErshoucheEntity.ImageEntity[size];
    }
}
