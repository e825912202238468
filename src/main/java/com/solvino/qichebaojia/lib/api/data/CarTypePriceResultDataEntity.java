/*
 * Serializable pair of CarTypePriceResultEntity lists, split into localData and nearData. The
 * accessors store and return the lists by reference, and either list stays null if never set.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarTypePriceResultDataEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CarTypePriceResultEntity> localData;
	private List<CarTypePriceResultEntity> nearData;
	
	public List<CarTypePriceResultEntity> getLocalData() {
		return localData;
	}
	public void setLocalData(List<CarTypePriceResultEntity> localData) {
		this.localData = localData;
	}
	public List<CarTypePriceResultEntity> getNearData() {
		return nearData;
	}
	public void setNearData(List<CarTypePriceResultEntity> nearData) {
		this.nearData = nearData;
	}
}
