/*
 * Serializable score summary for one car series. It holds a composite score and per-aspect float
 * scores, an electric flag, a logo string, a price range, a ranking, a comment count, and the
 * series id, level and name. Accessors only read or write their fields.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CarSerialReputationScoreEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private float appearanceScore;
	private float comfortScore;
	/**
	 * Stored as received; nothing here derives it from the aspect scores, so updating those does
	 * not change it.
	 */
	private float compositScore;
	private float costPerformanceScore;
	
	/**
	 * electricityScore and fuelScore are both kept whatever isElectric holds; this class never
	 * clears one when the flag changes.
	 */
	private float electricityScore;
	private float fuelScore;
	private float interiorScore;
	/**
	 * Only getIsElectric reads this flag; this class has no isElectric() method.
	 */
	private boolean isElectric;
	private String logo;
	private float manipulateScore;
	/**
	 * The price bounds are boxed Double, so either may be null when absent, and unboxing a null
	 * one into a double throws NullPointerException. The float scores read 0 instead.
	 */
	private Double maxPrice;
	private Double minPrice;
	private float powerScore;
	/**
	 * ranking and serialCommentCount read 0 when unset, which looks the same as a real zero.
	 */
	private int ranking;
	private int serialCommentCount;
	private int serialId;
	private String serialLevel;
	private String serialName;
	private float spaceScore;
	public float getAppearanceScore() {
		return appearanceScore;
	}
	public void setAppearanceScore(float appearanceScore) {
		this.appearanceScore = appearanceScore;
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
	public float getCostPerformanceScore() {
		return costPerformanceScore;
	}
	public void setCostPerformanceScore(float costPerformanceScore) {
		this.costPerformanceScore = costPerformanceScore;
	}
	public float getElectricityScore() {
		return electricityScore;
	}
	public void setElectricityScore(float electricityScore) {
		this.electricityScore = electricityScore;
	}
	public float getFuelScore() {
		return fuelScore;
	}
	public void setFuelScore(float fuelScore) {
		this.fuelScore = fuelScore;
	}
	public float getInteriorScore() {
		return interiorScore;
	}
	public void setInteriorScore(float interiorScore) {
		this.interiorScore = interiorScore;
	}
	public boolean getIsElectric() {
		return isElectric;
	}
	public void setIsElectric(boolean isElectric) {
		this.isElectric = isElectric;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public float getManipulateScore() {
		return manipulateScore;
	}
	public void setManipulateScore(float manipulateScore) {
		this.manipulateScore = manipulateScore;
	}
	public Double getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}
	public Double getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
	}
	public float getPowerScore() {
		return powerScore;
	}
	public void setPowerScore(float powerScore) {
		this.powerScore = powerScore;
	}
	public int getRanking() {
		return ranking;
	}
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}
	public int getSerialCommentCount() {
		return serialCommentCount;
	}
	public void setSerialCommentCount(int serialCommentCount) {
		this.serialCommentCount = serialCommentCount;
	}
	public int getSerialId() {
		return serialId;
	}
	public void setSerialId(int serialId) {
		this.serialId = serialId;
	}
	public String getSerialLevel() {
		return serialLevel;
	}
	public void setSerialLevel(String serialLevel) {
		this.serialLevel = serialLevel;
	}
	public String getSerialName() {
		return serialName;
	}
	public void setSerialName(String serialName) {
		this.serialName = serialName;
	}
	public float getSpaceScore() {
		return spaceScore;
	}
	public void setSpaceScore(float spaceScore) {
		this.spaceScore = spaceScore;
	}
}
