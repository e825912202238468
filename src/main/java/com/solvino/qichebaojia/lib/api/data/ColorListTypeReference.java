/*
 * Carries the nested type List<List<String>> to fastjson, which reads it from this generic
 * superclass.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class ColorListTypeReference extends TypeReference<List<List<String>>> {
	final ColorListParser parser;
	ColorListTypeReference(ColorListParser parser){
		super();
		this.parser = parser;
	}
};
