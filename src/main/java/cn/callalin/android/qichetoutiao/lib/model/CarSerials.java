/*
 * Plain data holder for one car series: its own id, brand and factory ids, name, price range, sale
 * flag and image URL. The getters and setters only read and write the fields; they do no checks,
 * so, for example, minPrice may be set above maxPrice.
 */
package cn.callalin.android.qichetoutiao.lib.model;

public class CarSerials {

	private long id;
	private long brandId;
	private long factoryId;
	private String name;
	private float minPrice;
	private float maxPrice;
	/**
	 * True when the series is marked as on sale; the field defaults to false.
	 */
	private boolean sale;
	private String imgUrl;

	public long getBrandId() {
		return brandId;
	}

	public long getFactoryId() {
		return factoryId;
	}

	public long getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public float getMaxPrice() {
		return maxPrice;
	}

	public float getMinPrice() {
		return minPrice;
	}

	public String getName() {
		return name;
	}

	public boolean isSale() {
		return sale;
	}

	public void setBrandId(long brandId) {
		this.brandId = brandId;
	}

	public void setFactoryId(long factoryId) {
		this.factoryId = factoryId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSale(boolean sale) {
		this.sale = sale;
	}

}
