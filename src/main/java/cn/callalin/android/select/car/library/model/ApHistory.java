/*
 * Record of one viewed car entry with the same fields as the favorite model: brand, series and car
 * ids and names, price and image strings, a type code, a year, and creation and update timestamps
 * that both default to the construction time.
 */
package cn.callalin.android.select.car.library.model;

import cn.callalin.android.core.db.IdEntity;

import java.util.Date;

public class ApHistory extends IdEntity {

	private int brandId;
	private String brandName;
	private int carId;
	private String carName;
	private Date createTime = new Date();
	private String imgUrl;
	private String price;
	private int serialId;
	private String serialName;
	private String shortInfo;
	private int type;
	private Date updateTime = new Date();
	private int year;

	public int getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public int getCarId() {
		return carId;
	}

	public String getCarName() {
		return carName;
	}

	public Date getCreateTime() {
		// Returns a copy, so callers cannot change the stored creation time through the result.
		return (Date) createTime.clone();
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPrice() {
		return price;
	}

	public int getSerialId() {
		return serialId;
	}

	public String getSerialName() {
		return serialName;
	}

	public String getShortInfo() {
		return shortInfo;
	}

	public int getType() {
		return type;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public int getYear() {
		return year;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setCreateTime(Date createTime) {
		// Stores a copy of the argument; passing null throws NullPointerException because clone is
		// called on it.
		this.createTime = ((Date) createTime.clone());
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSerialId(int serialId) {
		this.serialId = serialId;
	}

	public void setSerialName(String serialName) {
		this.serialName = serialName;
	}

	public void setShortInfo(String shortInfo) {
		this.shortInfo = shortInfo;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateTime(Date updateTime) {
		// A null argument falls back to a copy of createTime, e.g. after setCreateTime(d) a call
		// setUpdateTime(null) leaves updateTime equal in value to d but a separate object.
		this.updateTime = ((Date) (updateTime != null ? updateTime : this.createTime).clone());
	}

	public void setYear(int year) {
		this.year = year;
	}

}
