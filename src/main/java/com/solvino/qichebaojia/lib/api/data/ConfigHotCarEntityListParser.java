/*
 * Parses a JSON array string into a list of ConfigHotCarEntity items through fastjson.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * 火热车型 数据解析
 */

public class ConfigHotCarEntityListParser extends JSONParser<List<ConfigHotCarEntity>> {

    @Override
    public List<ConfigHotCarEntity> parseData(String jsonObject) {
        // The anonymous TypeReference captures List<ConfigHotCarEntity>, so fastjson builds typed
        // elements instead of generic JSON objects.
        return JSON.parseObject(jsonObject, new TypeReference<List<ConfigHotCarEntity>>() {
        });
    }
}
