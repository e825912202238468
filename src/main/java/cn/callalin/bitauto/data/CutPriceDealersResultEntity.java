/*
 * Dealer price-cut record for one car, carrying dealer contact data and map coordinates, prices,
 * city and serial data, an update time and a selected flag. writeToParcel and the Parcel
 * constructor walk the fields in declaration order, so the two must stay in lockstep. Boxed Floats
 * go through writeValue/readValue so that null survives, the Date is flattened to epoch
 * milliseconds with -1 for null, and the boolean becomes a byte.
 */
package cn.callalin.bitauto.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class CutPriceDealersResultEntity implements Parcelable{
	private static final long serialVersionUID = 1L;
	/**
	 * The map coordinates and all prices are boxed Float and may be null. The int ids, remainDay
	 * and selected fall back to 0 or false instead.
	 */
	private Float baiduMapLat;   
    private Float baiduMapLng;    
    private int carId;    
    private String carImage;    
    private String carName;    
    private String cityId;    
    private String cityName;    
    private String dealerAddress; 
    private String dealerFullName;    
    private int dealerId;    
    private String dealerName;    
    private String dealerTel; 
    private Float depreciatePrice; 
    private Float referPrice;    
    private int remainDay; 
    private Float salePrice; 
    private String saleRegion;    
    private int serialId;    
    private String storeState;    
    private Date updateTime; 
    private int id;
    private String carYear;
    private String csShowName;
    private String dealerType;
    private Float csMinPrice;
    private Float csMaxPrice;
    /**
     * Selection state is kept on the record itself and is parcelled along with the data fields as
     * a single byte.
     */
    private boolean selected;
    private String csPic;	
	public String getCsPic() {
		return csPic;
	}
	public void setCsPic(String csPic) {
		this.csPic = csPic;
	}
	public Float getBaiduMapLat() {
		return baiduMapLat;
	}
	public void setBaiduMapLat(Float baiduMapLat) {
		this.baiduMapLat = baiduMapLat;
	}
	public Float getBaiduMapLng() {
		return baiduMapLng;
	}
	public void setBaiduMapLng(Float baiduMapLng) {
		this.baiduMapLng = baiduMapLng;
	}
	public int getCarId() {
		return carId;
	}
	public void setCarId(int carId) {
		this.carId = carId;
	}
	public String getCarImage() {
		return carImage;
	}
	public void setCarImage(String carImage) {
		this.carImage = carImage;
	}
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getDealerAddress() {
		return dealerAddress;
	}
	public void setDealerAddress(String dealerAddress) {
		this.dealerAddress = dealerAddress;
	}
	public String getDealerFullName() {
		return dealerFullName;
	}
	public void setDealerFullName(String dealerFullName) {
		this.dealerFullName = dealerFullName;
	}
	public int getDealerId() {
		return dealerId;
	}
	public void setDealerId(int dealerId) {
		this.dealerId = dealerId;
	}
	public String getDealerName() {
		return dealerName;
	}
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}
	public String getDealerTel() {
		return dealerTel;
	}
	public void setDealerTel(String dealerTel) {
		this.dealerTel = dealerTel;
	}
	public Float getDepreciatePrice() {
		return depreciatePrice;
	}
	public void setDepreciatePrice(Float depreciatePrice) {
		this.depreciatePrice = depreciatePrice;
	}
	public Float getReferPrice() {
		return referPrice;
	}
	public void setReferPrice(Float referPrice) {
		this.referPrice = referPrice;
	}
	public int getRemainDay() {
		return remainDay;
	}
	public void setRemainDay(int remainDay) {
		this.remainDay = remainDay;
	}
	public Float getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(Float salePrice) {
		this.salePrice = salePrice;
	}
	public String getSaleRegion() {
		return saleRegion;
	}
	public void setSaleRegion(String saleRegion) {
		this.saleRegion = saleRegion;
	}
	public int getSerialId() {
		return serialId;
	}
	public void setSerialId(int serialId) {
		this.serialId = serialId;
	}
	public String getStoreState() {
		return storeState;
	}
	public void setStoreState(String storeState) {
		this.storeState = storeState;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getDealerType() {
		return dealerType;
	}
	public void setDealerType(String dealerType) {
		this.dealerType = dealerType;
	}
	
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getCarYear() {
		return carYear;
	}
	public void setCarYear(String carYear) {
		this.carYear = carYear;
	}
	public String getCsShowName() {
		return csShowName;
	}
	public void setCsShowName(String csShowName) {
		this.csShowName = csShowName;
	}
	
	
	public Float getCsMinPrice() {
		return csMinPrice;
	}
	public void setCsMinPrice(Float csMinPrice) {
		this.csMinPrice = csMinPrice;
	}
	public Float getCsMaxPrice() {
		return csMaxPrice;
	}
	public void setCsMaxPrice(Float csMaxPrice) {
		this.csMaxPrice = csMaxPrice;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Each value is written by position with no name or count. Inserting, dropping or reordering a
	 * line here without the same change in the Parcel constructor makes every later read pick up
	 * the wrong value or type.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue writes a type tag and a null marker for null. That is why the nullable Floats
		// use it: writeFloat takes a primitive and would throw when unboxing null.
		dest.writeValue(this.baiduMapLat);
		dest.writeValue(this.baiduMapLng);
		dest.writeInt(this.carId);
		dest.writeString(this.carImage);
		dest.writeString(this.carName);
		dest.writeString(this.cityId);
		dest.writeString(this.cityName);
		dest.writeString(this.dealerAddress);
		dest.writeString(this.dealerFullName);
		dest.writeInt(this.dealerId);
		dest.writeString(this.dealerName);
		dest.writeString(this.dealerTel);
		dest.writeValue(this.depreciatePrice);
		dest.writeValue(this.referPrice);
		dest.writeInt(this.remainDay);
		dest.writeValue(this.salePrice);
		dest.writeString(this.saleRegion);
		dest.writeInt(this.serialId);
		dest.writeString(this.storeState);
		// The Date is stored as milliseconds since the epoch, with -1 standing for null. For
		// example, a Date of 1000 ms writes 1000 and a null field writes -1, so a Date whose time
		// is exactly -1 ms also reads back as null.
		dest.writeLong(updateTime != null ? updateTime.getTime() : -1);
		dest.writeInt(this.id);
		dest.writeString(this.carYear);
		dest.writeString(this.csShowName);
		dest.writeString(this.dealerType);
		dest.writeValue(this.csMinPrice);
		dest.writeValue(this.csMaxPrice);
		dest.writeByte(selected ? (byte) 1 : (byte) 0);
		dest.writeString(this.csPic);
	}
	/**
	 * Leaves every reference field null, the ints 0 and selected false until setters fill them.
	 */
	public CutPriceDealersResultEntity() {
	}
    /**
     * Reads back in exactly the write order. The Parcel's read position advances with each call,
     * so one missing read shifts every field after it.
     */
    protected CutPriceDealersResultEntity(Parcel in) {
        // readValue returns the Float or null written by writeValue. The cast is needed because it
        // returns Object, and Float's class loader is enough for a platform type.
        this.baiduMapLat = (Float) in.readValue(Float.class.getClassLoader());
        this.baiduMapLng = (Float) in.readValue(Float.class.getClassLoader());
        this.carId = in.readInt();
        this.carImage = in.readString();
        this.carName = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.dealerAddress = in.readString();
        this.dealerFullName = in.readString();
        this.dealerId = in.readInt();
        this.dealerName = in.readString();
        this.dealerTel = in.readString();
        this.depreciatePrice = (Float) in.readValue(Float.class.getClassLoader());
        this.referPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.remainDay = in.readInt();
        this.salePrice = (Float) in.readValue(Float.class.getClassLoader());
        this.saleRegion = in.readString();
        this.serialId = in.readInt();
        this.storeState = in.readString();
        // Reverses the epoch-millisecond encoding: -1 maps to null and any other value to a new
        // Date, so 1000 gives Date(1000).
        long tmpUpdateTime = in.readLong();
        this.updateTime = tmpUpdateTime == -1 ? null : new Date(tmpUpdateTime);
        this.id = in.readInt();
        this.carYear = in.readString();
        this.csShowName = in.readString();
        this.dealerType = in.readString();
        this.csMinPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.csMaxPrice = (Float) in.readValue(Float.class.getClassLoader());
        // Any nonzero byte counts as true, matching the 1 or 0 written for selected.
        this.selected = in.readByte() != 0;
        this.csPic = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when unparcelling, so it must stay public static
     * final with this exact name.
     */
    public static final Parcelable.Creator<CutPriceDealersResultEntity> CREATOR = new Parcelable.Creator<CutPriceDealersResultEntity>() {
        @Override
        public CutPriceDealersResultEntity createFromParcel(Parcel source) {
            return new CutPriceDealersResultEntity(source);
        }

        @Override
        public CutPriceDealersResultEntity[] newArray(int size) {
            // This only allocates; every slot in the returned array is null.
            return new CutPriceDealersResultEntity[size];
        }
    };
    
    
	
    
}
