/*
 * Rebuilds ErshoucheEntity objects from a Parcel through its protected constructor, and allocates
 * typed arrays whose slots all start null.
 */
package cn.callalin.bitauto.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ErshoucheEntityCreator implements Parcelable.Creator<ErshoucheEntity> {

    public ErshoucheEntity createFromParcel(Parcel source) {
        return new ErshoucheEntity(source);
    }

    public ErshoucheEntity[] newArray(int size) {
        return new ErshoucheEntity[size];
    }
}
