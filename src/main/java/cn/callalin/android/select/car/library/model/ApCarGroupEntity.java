/*
 * Groups car entities under the year they belong to, and moves that group through a Parcel with
 * the list first and the year second, in the same order on both sides.
 */
package cn.callalin.android.select.car.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ApCarGroupEntity implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	private List<ApCarEntity> carInfos;
	private String year;// 车型所属年份

	public List<ApCarEntity> getCarInfos() {
		return carInfos;
	}

	public void setCarInfos(List<ApCarEntity> carInfos) {
		this.carInfos = carInfos;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.carInfos);
		dest.writeString(this.year);
	}

	public ApCarGroupEntity() {
	}

	/**
	 * Reads in the order writeToParcel wrote: the typed list via ApCarEntity.CREATOR, then the
	 * year string. Swapping either side misaligns every value after it.
	 */
	protected ApCarGroupEntity(Parcel in) {
		this.carInfos = in.createTypedArrayList(ApCarEntity.CREATOR);
		this.year = in.readString();
	}

	public static final Creator<ApCarGroupEntity> CREATOR = new Creator<ApCarGroupEntity>() {
		public ApCarGroupEntity createFromParcel(Parcel source) {
			return new ApCarGroupEntity(source);
		}

		public ApCarGroupEntity[] newArray(int size) {
			return new ApCarGroupEntity[size];
		}
	};
}
