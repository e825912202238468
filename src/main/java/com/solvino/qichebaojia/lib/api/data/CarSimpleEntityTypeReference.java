/*
 * Hands fastjson the type List<CarSimpleEntity> through its generic superclass and keeps the
 * creating parser.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class CarSimpleEntityTypeReference extends TypeReference<List<CarSimpleEntity>> {
	final CarSimpleEntityListParser parser;
	CarSimpleEntityTypeReference(CarSimpleEntityListParser parser){
		super();
		this.parser = parser;
	}
};
