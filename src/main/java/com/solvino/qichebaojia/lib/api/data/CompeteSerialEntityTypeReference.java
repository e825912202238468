/*
 * Gives fastjson List<CompeteSerial> as this subclass's generic superclass and holds the parser
 * that built it.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class CompeteSerialEntityTypeReference extends TypeReference<List<CompeteSerial>> {
	final CompeteSerialEntityListParser parser;
	CompeteSerialEntityTypeReference(CompeteSerialEntityListParser parser){
		super();
		this.parser = parser;
	}
};
