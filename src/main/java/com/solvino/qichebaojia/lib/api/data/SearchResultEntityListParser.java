/*
 * Implements parseData for JSON arrays of SearchResultSerialEntity, using an anonymous fastjson
 * TypeReference so the element type survives erasure and each element is built as that class.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class SearchResultEntityListParser extends JSONParser<List<SearchResultSerialEntity>>{

	@Override
	public List<SearchResultSerialEntity> parseData(String jsonString) {
		return JSON.parseObject(jsonString, new TypeReference<List<SearchResultSerialEntity>>(){});
	}

}
