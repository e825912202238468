/*
 * Implements parseData by handing the JSON string to fastjson with an anonymous TypeReference,
 * which keeps the element type so the list holds SearchDataResultEntity objects.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class SearchDataResultEntityListParser extends JSONParser<List<SearchDataResultEntity>>{

	@Override
	public List<SearchDataResultEntity> parseData(String jsonString) {
		return JSON.parseObject(jsonString, new TypeReference<List<SearchDataResultEntity>>(){});
	}

}
