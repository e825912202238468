/*
 * Rebuilds CarImageEntity objects from a Parcel through its package-private Parcel constructor,
 * and allocates typed arrays of the requested size.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CarImageEntityCreator implements Parcelable.Creator<CarImageEntity> {
	@Override
	public CarImageEntity createFromParcel(Parcel source) {
		return new CarImageEntity(source);
	}

	@Override
	public CarImageEntity[] newArray(int size) {
		return new CarImageEntity[size];
	}
}
