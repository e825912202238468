package cn.callalin.android.select.car.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 一个车型：id、名称和指导价
 */
public class ApCarEntity implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String price;
	private boolean isPk;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isPk() {
		return isPk;
	}

	public void setPk(boolean isPk) {
		this.isPk = isPk;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeString(this.price);
		dest.writeByte(this.isPk ? (byte) 1 : (byte) 0);
	}

	public ApCarEntity() {
	}

	protected ApCarEntity(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		this.price = in.readString();
		this.isPk = in.readByte() != 0;
	}

	public static final Creator<ApCarEntity> CREATOR = new Creator<ApCarEntity>() {
		public ApCarEntity createFromParcel(Parcel source) {
			return new ApCarEntity(source);
		}

		public ApCarEntity[] newArray(int size) {
			return new ApCarEntity[size];
		}
	};
}
