/*
 * Serializable holder for a list of CompeteSerial entries, so the whole list can travel as one
 * Serializable object through a plain getter and setter.
 */
package com.solvino.qichebaojia.lib.serials.data;

import com.solvino.qichebaojia.lib.api.data.CompeteSerial;

import java.io.Serializable;
import java.util.List;

public class CompeteSerialEntityList implements Serializable{
	private static final long serialVersionUID = 1L;
	List<CompeteSerial> entityList;
	public List<CompeteSerial> getEntityList() {
		return entityList;
	}
	public void setEntityList(List<CompeteSerial> entityList) {
		this.entityList = entityList;
	}
	
}
