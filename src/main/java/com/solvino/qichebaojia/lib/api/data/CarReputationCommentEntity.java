/*
 * Serializable record of one owner review of a car model. It holds brand, series and model names,
 * an audit status with its rejection reason, a free-text remark for each aspect paired with a
 * float score, a bare-vehicle price, fuel and electricity consumption, a publish time and the
 * owner's nickname. Each getter returns its field and each setter overwrites it, with no
 * validation or conversion. Unset floats and ints read as 0, the boolean as false and strings as
 * null.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CarReputationCommentEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Brand and series are plain names with no id beside them; carId is the only numeric key in
	 * this record.
	 */
	private String brandName;
	private String serialName;
	private String auditLog;//审核不通过原因
	private boolean isElectric;//是否新能源车
	/**
	 * No constants for status are defined in this class, so the meaning of each code is decided
	 * wherever it is read.
	 */
	private int status;//审核状态
	private String advantage;//最大的优点
	private String appearance;//外观
	private float appearanceScore;//外观分

	/**
	 * An unset float reads as 0, so a missing price or score cannot be told apart from a real
	 * zero.
	 */
	private float bareVehiclePrice;//裸车购买价
	private int carId;
	private String carName;//车型名称
	private String comfort;//行驶舒适性
	private float comfortScore;//行驶舒适性评分
	/**
	 * Stored as received and not computed from the per-aspect scores, so changing any of those
	 * leaves it as it was.
	 */
	private float compositScore;// 综合评分
	private String costPerformance;//性价比
	private float costPerformanceScore;//性价比评分

	private String electricity;//耗电水平
	/**
	 * The electricity and fuel groups are both kept whatever isElectric holds; nothing here clears
	 * one group when the flag changes.
	 */
	private float electricity100km;//耗电情况
	private float electricityScore;//耗电水平评分
	/**
	 * A string, unlike the integer audit status above, and stored without any check.
	 */
	private String essenceStatus;

	private String fuel;//油耗水平
	private float fuel100km;//车系油耗
	private float fuelScore;// 油耗水平评分

	private String interior;//内饰
	private float interiorScore;// 内饰评分
	private String manipulate;// 操控
	private float manipulateScore;//操控评分

	private String other;// 其他
	private String power;//动力
	private float powerScore;//动力评分

	/**
	 * A long with no unit recorded here; the class only stores it and returns it, and never
	 * formats it.
	 */
	private long publishTime;//评论发布时间
	private String shortcomings;//最大的不足
	private String space;//空间

	private float spaceScore;//空间评分
	private String userName;//车主昵称
	private String whyChooseCar;

	/**
	 * This and getIsElectric both return the same field; setIsElectric is the only method that
	 * writes it.
	 */
	public boolean isElectric() {
		return isElectric;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getSerialName() {
		return serialName;
	}
	public void setSerialName(String serialName) {
		this.serialName = serialName;
	}
	public String getAuditLog() {
		return auditLog;
	}
	public void setAuditLog(String auditLog) {
		this.auditLog = auditLog;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * 最大的优点
	 *
	 */
	public String getAdvantage() {
		return advantage;
	}
	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}
	public String getAppearance() {
		return appearance;
	}
	public void setAppearance(String appearance) {
		this.appearance = appearance;
	}
	public float getAppearanceScore() {
		return appearanceScore;
	}
	public void setAppearanceScore(float appearanceScore) {
		this.appearanceScore = appearanceScore;
	}
	public float getBareVehiclePrice() {
		return bareVehiclePrice;
	}
	public void setBareVehiclePrice(float bareVehiclePrice) {
		this.bareVehiclePrice = bareVehiclePrice;
	}
	public int getCarId() {
		return carId;
	}
	public void setCarId(int carId) {
		this.carId = carId;
	}
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public String getComfort() {
		return comfort;
	}
	public void setComfort(String comfort) {
		this.comfort = comfort;
	}
	public float getComfortScore() {
		return comfortScore;
	}
	public void setComfortScore(float comfortScore) {
		this.comfortScore = comfortScore;
	}
	public float getCompositScore() {
		return compositScore;
	}
	public void setCompositScore(float compositScore) {
		this.compositScore = compositScore;
	}
	public String getCostPerformance() {
		return costPerformance;
	}
	public void setCostPerformance(String costPerformance) {
		this.costPerformance = costPerformance;
	}
	public float getCostPerformanceScore() {
		return costPerformanceScore;
	}
	public void setCostPerformanceScore(float costPerformanceScore) {
		this.costPerformanceScore = costPerformanceScore;
	}
	public String getElectricity() {
		return electricity;
	}
	public void setElectricity(String electricity) {
		this.electricity = electricity;
	}
	public float getElectricity100km() {
		return electricity100km;
	}
	public void setElectricity100km(float electricity100km) {
		this.electricity100km = electricity100km;
	}
	public float getElectricityScore() {
		return electricityScore;
	}
	public void setElectricityScore(float electricityScore) {
		this.electricityScore = electricityScore;
	}
	public String getEssenceStatus() {
		return essenceStatus;
	}
	public void setEssenceStatus(String essenceStatus) {
		this.essenceStatus = essenceStatus;
	}
	public String getFuel() {
		return fuel;
	}
	public void setFuel(String fuel) {
		this.fuel = fuel;
	}
	public float getFuel100km() {
		return fuel100km;
	}
	public void setFuel100km(float fuel100km) {
		this.fuel100km = fuel100km;
	}
	public float getFuelScore() {
		return fuelScore;
	}
	public void setFuelScore(float fuelScore) {
		this.fuelScore = fuelScore;
	}
	public String getInterior() {
		return interior;
	}
	public void setInterior(String interior) {
		this.interior = interior;
	}
	public float getInteriorScore() {
		return interiorScore;
	}
	public void setInteriorScore(float interiorScore) {
		this.interiorScore = interiorScore;
	}
	/**
	 * Same value as isElectric(); this get-prefixed form is the one named in step with
	 * setIsElectric.
	 */
	public boolean getIsElectric() {
		return isElectric;
	}
	public void setIsElectric(boolean isElectric) {
		this.isElectric = isElectric;
	}
	public String getManipulate() {
		return manipulate;
	}
	public void setManipulate(String manipulate) {
		this.manipulate = manipulate;
	}
	public float getManipulateScore() {
		return manipulateScore;
	}
	public void setManipulateScore(float manipulateScore) {
		this.manipulateScore = manipulateScore;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getPower() {
		return power;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public float getPowerScore() {
		return powerScore;
	}
	public void setPowerScore(float powerScore) {
		this.powerScore = powerScore;
	}
	public long getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	/**
	 * 最大的不足
	 */
	public String getShortcomings() {
		return shortcomings;
	}
	public void setShortcomings(String shortcomings) {
		this.shortcomings = shortcomings;
	}
	public String getSpace() {
		return space;
	}
	public void setSpace(String space) {
		this.space = space;
	}
	public float getSpaceScore() {
		return spaceScore;
	}
	public void setSpaceScore(float spaceScore) {
		this.spaceScore = spaceScore;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getWhyChooseCar() {
		return whyChooseCar;
	}
	public void setWhyChooseCar(String whyChooseCar) {
		this.whyChooseCar = whyChooseCar;
	}
}
