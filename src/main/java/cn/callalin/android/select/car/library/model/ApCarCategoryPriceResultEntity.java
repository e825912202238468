/*
 * Serializable bean carrying a minimum and maximum sale price, car groups split into on-sale and
 * not-on-sale lists, and a list of year strings, with no logic beyond its getter and setter pairs.
 */
package cn.callalin.android.select.car.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 此类是车系中区间筛选数据model
 * 
 * */

public class ApCarCategoryPriceResultEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Float, so both bounds stay null until set and callers must null-check them before
	 * unboxing to a primitive.
	 */
	private Float maxSalePrice;
	private Float minSalePrice;
	private List<ApCarGroupEntity> noSaleCategory;
	private List<ApCarGroupEntity> saleCategory;
	private List<String> years;
	public Float getMaxSalePrice() {
		return maxSalePrice;
	}
	public Float getMinSalePrice() {
		return minSalePrice;
	}
	public List<ApCarGroupEntity> getNoSaleCategory() {
		return noSaleCategory;
	}
	public List<ApCarGroupEntity> getSaleCategory() {
		return saleCategory;
	}
	public List<String> getYears() {
		return years;
	}
	public void setMaxSalePrice(Float maxSalePrice) {
		this.maxSalePrice = maxSalePrice;
	}
	public void setMinSalePrice(Float minSalePrice) {
		this.minSalePrice = minSalePrice;
	}
	public void setNoSaleCategory(List<ApCarGroupEntity> noSaleCategory) {
		this.noSaleCategory = noSaleCategory;
	}
	public void setSaleCategory(List<ApCarGroupEntity> saleCategory) {
		this.saleCategory = saleCategory;
	}
	public void setYears(List<String> years) {
		this.years = years;
	}
	
}
