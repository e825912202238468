/*
 * Parses a JSON array string into a list of CompeteSerial through fastjson.
 * CompeteSerialEntityTypeReference preserves the element type.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class CompeteSerialEntityListParser extends JSONParser<List<CompeteSerial>> {

	@Override
	public List<CompeteSerial> parseData(String content) {
		return JSON.parseObject(content, new CompeteSerialEntityTypeReference(this));
	}

}
