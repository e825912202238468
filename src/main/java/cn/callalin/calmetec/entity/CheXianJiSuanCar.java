/*
 * Holds the car and owner details passed to the insurance quote request. CheXianData builds its
 * cache key from the plate, year, price, owner name, phone and insurer, so changing any of those
 * leads to a fresh lookup rather than a stored result.
 */
package cn.callalin.calmetec.entity;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.calmetec.constant.CarCategory;

/**
 * 车险以及计算的实体
 */
public class CheXianJiSuanCar extends IdEntity {

	private int year;
	private float price;// 车辆价值
	private String carno;// 车牌号
	/**
	 * Kept apart from carno and not part of CheXianData's cache key.
	 */
	private String realCarNo;
	/**
	 * Starts as the small-car category until setCarType replaces it.
	 */
	private String carType = CarCategory.SMALL_CAR.getCarType();
	private int expiredMonth;// 到期几个月
	private String gender;// 车主性别
	private String carUserName;// 车主名字
	private boolean newCar;
	private String phoneNum;// 车主手机
	private String queryInsuranceName;// 保险公司

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public int getExpiredMonth() {
		return expiredMonth;
	}

	/**
	 * Values outside 1..12 become 1: 0 or 13 store 1, while 6 stays 6.
	 */
	public void setExpiredMonth(int expiredMonth) {
		if (expiredMonth > 12 || expiredMonth < 1)
			expiredMonth = 1;
		this.expiredMonth = expiredMonth;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCarUserName() {
		return carUserName;
	}

	public void setCarUserName(String carUserName) {
		this.carUserName = carUserName;
	}

	public boolean isNewCar() {
		return newCar;
	}

	public void setNewCar(boolean newCar) {
		this.newCar = newCar;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getQueryInsuranceName() {
		return queryInsuranceName;
	}

	public void setQueryInsuranceName(String queryInsuranceName) {
		this.queryInsuranceName = queryInsuranceName;
	}

	public String getRealCarNo() {
		return realCarNo;
	}

	public void setRealCarNo(String realCarNo) {
		this.realCarNo = realCarNo;
	}

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
