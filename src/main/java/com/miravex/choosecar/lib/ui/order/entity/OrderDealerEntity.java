/*
 * Holds a spec ID and a dealer list, which callers fill in place through the reference the getter
 * returns.
 */
package com.miravex.choosecar.lib.ui.order.entity;

import java.util.ArrayList;

public class OrderDealerEntity {
	private ArrayList dealerList = new ArrayList();
	private int specId;
	
	public ArrayList getDealerList() {
		return dealerList;
	}
	public int getSpecId() {
		return specId;
	}
	public void setSpecId(int specId) {
		this.specId = specId;
	}
}
