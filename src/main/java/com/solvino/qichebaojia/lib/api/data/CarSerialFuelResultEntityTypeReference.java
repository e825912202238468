/*
 * Gives fastjson the full type List<CarSerialFuelResultEntity> through its generic superclass; the
 * parser field only notes which parser made it.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class CarSerialFuelResultEntityTypeReference extends TypeReference<List<CarSerialFuelResultEntity>> {
	final CarSerialFuelResultEntityListParser parser;
	CarSerialFuelResultEntityTypeReference(CarSerialFuelResultEntityListParser parser){
		super();
		this.parser = parser;
	}
};
