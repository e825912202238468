/*
 * Parses a JSON array string into a list of SerialSimpleEntity through fastjson.
 * CarSerialPaiHangResultTypeReference carries the full generic type.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class CarSerialPaiHangResultParser extends JSONParser<List<SerialSimpleEntity>> {

	@Override
	public List<SerialSimpleEntity> parseData(String content) {
		return JSON.parseObject(content, new CarSerialPaiHangResultTypeReference(this));
	}

}
