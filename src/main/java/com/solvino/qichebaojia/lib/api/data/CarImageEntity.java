/*
 * Holds one car image record, with three image URLs, a dealer name and a numeric source, and
 * passes it between Android components as a Parcel or through Java serialization. writeToParcel
 * and the Parcel constructor must handle the eight fields in the same order. CarImageEntityCreator
 * calls that constructor when the platform rebuilds an object.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CarImageEntity implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	public int cartypeId;
	public String cartypeName;
	public int imgId;
	public String bigUrl;
	public String mediumUrl;
	public String smallUrl;
	public String dealerName;
	public int source;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the format: the constructor reads back int, string, int, three
		// strings, string, int in exactly this sequence.
		dest.writeInt(cartypeId);
		dest.writeString(cartypeName);
		dest.writeInt(imgId);
		dest.writeString(bigUrl);
		dest.writeString(mediumUrl);
		dest.writeString(smallUrl);
		
		dest.writeString(dealerName);
		dest.writeInt(source);
	}

	public static final Parcelable.Creator<CarImageEntity> CREATOR = new CarImageEntityCreator();
	public CarImageEntity(){}
	CarImageEntity(Parcel src) {
		cartypeId = src.readInt();
		cartypeName = src.readString();
		imgId = src.readInt();
		bigUrl = src.readString();
		mediumUrl = src.readString();
		smallUrl = src.readString();
		
		dealerName = src.readString();
		source = src.readInt();
	}
}
