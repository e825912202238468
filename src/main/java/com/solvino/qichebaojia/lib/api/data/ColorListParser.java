/*
 * Parses a JSON array of string arrays into List<List<String>> through fastjson.
 * ColorListTypeReference keeps the nested type.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class ColorListParser extends JSONParser<List<List<String>>> {

	@Override
	public List<List<String>> parseData(String content) {
		return JSON.parseObject(content, new ColorListTypeReference(this));
	}

}
