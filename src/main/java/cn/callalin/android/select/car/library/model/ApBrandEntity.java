package cn.callalin.android.select.car.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 品牌：id、名称和 logo 地址
 */
public class ApBrandEntity implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String imgUrl;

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeString(this.imgUrl);
	}

	public ApBrandEntity() {
	}

	protected ApBrandEntity(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		this.imgUrl = in.readString();
	}

	public static final Creator<ApBrandEntity> CREATOR = new Creator<ApBrandEntity>() {
		public ApBrandEntity createFromParcel(Parcel source) {
			return new ApBrandEntity(source);
		}

		public ApBrandEntity[] newArray(int size) {
			return new ApBrandEntity[size];
		}
	};
}
