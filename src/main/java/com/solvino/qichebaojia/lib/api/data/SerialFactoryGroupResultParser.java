package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * Parses a JSON array of factory groups into FactoryEntity items.
 */
public class SerialFactoryGroupResultParser extends JSONParser<List<FactoryEntity>>{

	@Override
	public List<FactoryEntity> parseData(String jsonString) {
		// The TypeReference subclass keeps List<FactoryEntity> typed after erasure.
		return JSON.parseObject(jsonString, new TypeReference<List<FactoryEntity>>(){});
	}

}
