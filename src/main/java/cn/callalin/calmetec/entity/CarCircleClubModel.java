/*
 * Wraps a single CarCircleModel club; being Serializable, it serializes only if that model does
 * too.
 */
package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * 俱乐部列表实体
 */
public class CarCircleClubModel implements Serializable {

	private CarCircleModel club;

	public CarCircleModel getClub() {
		return club;
	}

	public void setClub(CarCircleModel club) {
		this.club = club;
	}
}
