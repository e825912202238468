/*
 * Bundles a series' sale price range, its on-sale and discontinued configuration groups, and its
 * model-year list into one Serializable result. It only stores what it is given.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 车系配置、图片参数、外观颜色，返回车系包含最高价、最低价、在售配置、停售配置和年款列表
 */
public class CarCategoryPriceResultEntity implements Serializable  {

	/**
	 * Fixed at 1 so older serialized copies still load; fields added later read back as null.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 车型最高价 **/
	private Float maxSalePrice;
	
	/** 车型最低价 **/
	private Float minSalePrice;
	
	/** 在售配置 **/
	private List<CarGroupEntity> saleCategory;
	
	/** 停售配置 **/
	private List<CarGroupEntity> noSaleCategory;
	
	/** 年款列表 **/
	private List<String> years;

	/**
	 * Returns the boxed price as stored, so an absent price is null rather than 0, and unboxing it
	 * unchecked throws NullPointerException.
	 */
	public Float getMaxSalePrice() {
		return maxSalePrice;
	}

	public void setMaxSalePrice(Float maxSalePrice) {
		this.maxSalePrice = maxSalePrice;
	}

	public Float getMinSalePrice() {
		return minSalePrice;
	}

	public void setMinSalePrice(Float minSalePrice) {
		this.minSalePrice = minSalePrice;
	}

	public List<CarGroupEntity> getNoSaleCategory() {
		return noSaleCategory;
	}

	public void setNoSaleCategory(List<CarGroupEntity> noSaleCategory) {
		this.noSaleCategory = noSaleCategory;
	}

	public List<CarGroupEntity> getSaleCategory() {
		return saleCategory;
	}

	public void setSaleCategory(List<CarGroupEntity> saleCategory) {
		this.saleCategory = saleCategory;
	}

	/**
	 * Years are kept as strings, so they sort and compare as text unless converted.
	 */
	public List<String> getYears() {
		return years;
	}

	public void setYears(List<String> years) {
		this.years = years;
	}
}
