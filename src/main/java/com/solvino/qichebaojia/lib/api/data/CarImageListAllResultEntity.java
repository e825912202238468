/*
 * Serializable holder for a paged image result: a page count, a more-pages flag, an item list, a
 * single car type, and lists of car types and images. Every accessor reads or writes its field
 * directly, with no copy and no null check, so callers share the lists they pass in.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarImageListAllResultEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private int pageCount;
	/**
	 * Starts as true, so a result whose data never sets it reports that more pages exist.
	 */
	private boolean hasMore = true;
	private List<CarImageEntity> itemList;
	
	private CarSimpleEntity cartype;
	
	private List<CarSimpleEntity> cartypeLists;
	private List<CarImageEntity> imageLists;
	
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public boolean isHasMore() {
		return hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	public List<CarImageEntity> getItemList() {
		return itemList;
	}
	public void setItemList(List<CarImageEntity> itemList) {
		this.itemList = itemList;
	}
	public CarSimpleEntity getCartype() {
		return cartype;
	}
	public void setCartype(CarSimpleEntity cartype) {
		this.cartype = cartype;
	}
	public List<CarSimpleEntity> getCartypeLists() {
		return cartypeLists;
	}
	public void setCartypeLists(List<CarSimpleEntity> cartypeLists) {
		this.cartypeLists = cartypeLists;
	}
	public List<CarImageEntity> getImageLists() {
		return imageLists;
	}
	public void setImageLists(List<CarImageEntity> imageLists) {
		this.imageLists = imageLists;
	}
}
