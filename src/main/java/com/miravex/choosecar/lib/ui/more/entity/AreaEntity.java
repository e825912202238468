package com.miravex.choosecar.lib.ui.more.entity;

/**
 * A province, city or county of the area picker.
 */
public class AreaEntity {
	private int areaId;
	private String name;
	private String letter;

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
