/*
 * Holds one car's ranking result: score, rank, beat rate, violation count and fine. It also keeps
 * the plate, car type, city, period, token and creation time, all as plain values with no checks.
 */
package cn.callalin.calmetec.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 我的杀手排名信息实体
 * 
 */
public class MyKillerRankEntity extends IdEntity {

	/**
	 * Fixes the serialization version instead of using one computed from the class's structure.
	 */
	private static final long serialVersionUID = -8258456738361394237L;

	/**
	 * A float kept as given; nothing here scales or bounds it.
	 */
	private float beatRate;
	private String carno;
	private int score;
	private int rank;
	private String token;
	private String period;
	/**
	 * Stored as text, with no parsing or format check.
	 */
	private String createTime;
	private String carType;
	private String cityCode;
	/**
	 * The count and the fine are independent ints, and nothing here keeps them consistent.
	 */
	private int weizhangCount;
	private int fine;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public float getBeatRate() {
		return beatRate;
	}

	public void setBeatRate(float beatRate) {
		this.beatRate = beatRate;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getFine() {
		return fine;
	}

	public void setFine(int fine) {
		this.fine = fine;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getWeizhangCount() {
		return weizhangCount;
	}

	public void setWeizhangCount(int weizhangCount) {
		this.weizhangCount = weizhangCount;
	}

}
