/*
 * Carries the result picked on the car-selection screen: a brand, optionally narrowed to a serial
 * and a model, plus a full name, a year and a pk flag, and moves it across a Parcel. returnDepth
 * records how deep the pick went, using the RETURN_DEPTH constants. The negative ID constants mark
 * special entries rather than ordinary records. Every field is written by writeToParcel and read
 * back by the private Parcel constructor in one fixed order, so CREATOR is the only way to rebuild
 * an instance from a parcel.
 */
package cn.callalin.android.select.car.library.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ApReturnedResultItem implements Parcelable {

	/**
	 * Values stored in returnDepth: 0 means brand only, 1 means down to the serial, and 2 means
	 * down to the model.
	 */
	public static int RETURN_DEPTH_BRAND = 0;
	public static int RETURN_DEPTH_SERIAL = 1;
	public static int RETURN_DEPTH_MODEL = 2;

	/**
	 * Sentinel ID and name pairs. Every ID is negative, so each differs from the 0 an unset int ID
	 * field holds.
	 */
	public static int ALL_SERIALS_ID = -1;
	public static String ALL_SERIALS_NAME = "allSerials";

	public static int ALL_MODELS_ID = -2;
	public static String ALL_MODELS_NAME = "allModels";

	public static int BRAND_INLIMIT_ID = -3;
	public static String BRAND_INLIMIT_NAME = "brandInlimit";

	public static int CAR_OWNER_ID = -4;
	public static String CAR_OWNER_NAME = "carOwner";

	/**
	 * 0提车为品牌，1提车到车系，2提车到车型
	 */
	private int returnDepth = RETURN_DEPTH_MODEL;

	private int brandId;
	private String brandName;
	private String brandUrl;

	private int serialId;
	private String serialName;
	private String serialImageUrl;

	private int modelId;
	private String modelName;

	private String fullname;
	private boolean isPk;
	private String year;

	/**
	 * Leaves returnDepth at RETURN_DEPTH_MODEL (2) and every ID at 0 until setters run.
	 */
	public ApReturnedResultItem() {
	}

	/**
	 * isPk is carried as a byte after year. Read order must match writeToParcel field for field.
	 */
	private ApReturnedResultItem(Parcel in) {
		// Same order as writeToParcel: depth, the brand trio, the serial trio, the model pair,
		// fullname, year, then the pk byte.
		this.returnDepth = in.readInt();

		this.brandId = in.readInt();
		this.brandName = in.readString();
		this.brandUrl = in.readString();

		this.serialId = in.readInt();
		this.serialName = in.readString();
		this.serialImageUrl = in.readString();

		this.modelId = in.readInt();
		this.modelName = in.readString();

		this.fullname = in.readString();
		this.year = in.readString();
		// Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
		this.isPk = in.readByte() != 0;
	}

	public boolean isPk() {
		return isPk;
	}

	public void setPk(boolean isPk) {
		this.isPk = isPk;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public int getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public int getSerialId() {
		return serialId;
	}

	public String getSerialName() {
		return serialName;
	}

	public String getSerialImageUrl() {
		return serialImageUrl;
	}

	public void setSerialImageUrl(String serialImageUrl) {
		this.serialImageUrl = serialImageUrl;
	}

	public int getModelId() {
		return modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setSerialId(int serialId) {
		this.serialId = serialId;
	}

	public void setSerialName(String serialName) {
		this.serialName = serialName;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getBrandUrl() {
		return brandUrl;
	}

	public void setBrandUrl(String brandUrl) {
		this.brandUrl = brandUrl;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.returnDepth);

		dest.writeInt(this.brandId);
		dest.writeString(this.brandName);
		dest.writeString(this.brandUrl);

		dest.writeInt(this.serialId);
		dest.writeString(this.serialName);
		dest.writeString(this.serialImageUrl);

		dest.writeInt(this.modelId);
		dest.writeString(this.modelName);

		dest.writeString(this.fullname);
		dest.writeString(this.year);
		// The boolean goes into the parcel as a byte: true becomes 1 and false becomes 0.
		dest.writeByte((byte) (this.isPk ? 1 : 0));
	}

	public static final Creator<ApReturnedResultItem> CREATOR = new Creator<ApReturnedResultItem>() {
		public ApReturnedResultItem createFromParcel(Parcel source) {
			return new ApReturnedResultItem(source);
		}

		public ApReturnedResultItem[] newArray(int size) {
			return new ApReturnedResultItem[size];
		}
	};
}
