/*
 * Exposes List<SerialSimpleEntity> to fastjson as this subclass's generic superclass, and stores
 * the parser that built it.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class CarSerialPaiHangResultTypeReference extends TypeReference<List<SerialSimpleEntity>> {
	final CarSerialPaiHangResultParser parser;
	CarSerialPaiHangResultTypeReference(CarSerialPaiHangResultParser parser){
		super();
		this.parser = parser;
	}
};
