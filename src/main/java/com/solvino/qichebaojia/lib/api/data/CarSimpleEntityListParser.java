/*
 * Parses a JSON array string into a list of CarSimpleEntity with fastjson.
 * CarSimpleEntityTypeReference supplies the element type.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class CarSimpleEntityListParser extends JSONParser<List<CarSimpleEntity>> {

	@Override
	public List<CarSimpleEntity> parseData(String content) {
		return JSON.parseObject(content, new CarSimpleEntityTypeReference(this));
	}

}
