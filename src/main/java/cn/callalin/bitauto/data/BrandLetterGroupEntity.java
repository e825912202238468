/*
 * Serializable group of brands sharing a first letter, plus an int listDataType tag. setLists
 * keeps the caller's list itself, so later changes to that list show through getLists.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

public class BrandLetterGroupEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int listDataType;
	private String firstLetter;
	private List<BrandEntity> lists;
	public int getListDataType() {
		return listDataType;
	}
	public void setListDataType(int listDataType) {
		this.listDataType = listDataType;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public List<BrandEntity> getLists() {
		return lists;
	}
	public void setLists(List<BrandEntity> lists) {
		this.lists = lists;
	}



}
