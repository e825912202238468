/*
 * Parses a JSON array string into a list of CarSerialFuelResultEntity with fastjson.
 * CarSerialFuelResultEntityTypeReference keeps the element type.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class CarSerialFuelResultEntityListParser extends JSONParser<List<CarSerialFuelResultEntity>> {

	@Override
	public List<CarSerialFuelResultEntity> parseData(String content) {
		return JSON.parseObject(content, new CarSerialFuelResultEntityTypeReference(this));
	}

}
