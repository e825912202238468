/*
 * Holds one letter-indexed group of brands: a first letter, a list-type code and the brand
 * entities under it. It can be passed between Android components as a Parcelable and is also
 * marked Serializable. writeToParcel and the Parcel constructor must keep the same field order
 * (int, string, typed list), because the parcel carries no field names.
 */
package cn.callalin.android.select.car.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ApBrandLetterGroupEntity implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	private int listDataType;
	private String firstLetter;
	private List<ApBrandEntity> lists;

	public int getListDataType() {
		return listDataType;
	}

	public void setListDataType(int listDataType) {
		this.listDataType = listDataType;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public List<ApBrandEntity> getLists() {
		return lists;
	}

	public void setLists(List<ApBrandEntity> lists) {
		this.lists = lists;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.listDataType);
		dest.writeString(this.firstLetter);
		// A null list is written as a -1 count, and createTypedArrayList reads it back as null, so
		// null survives the round trip.
		dest.writeTypedList(this.lists);
	}

	public ApBrandLetterGroupEntity() {
	}

	protected ApBrandLetterGroupEntity(Parcel in) {
		this.listDataType = in.readInt();
		this.firstLetter = in.readString();
		this.lists = in.createTypedArrayList(ApBrandEntity.CREATOR);
	}

	public static final Creator<ApBrandLetterGroupEntity> CREATOR = new Creator<ApBrandLetterGroupEntity>() {
		public ApBrandLetterGroupEntity createFromParcel(Parcel source) {
			return new ApBrandLetterGroupEntity(source);
		}

		public ApBrandLetterGroupEntity[] newArray(int size) {
			return new ApBrandLetterGroupEntity[size];
		}
	};
}
