/*
 * Parses a JSON array string into a list of CompeteTypeEntity items for the JSONParser base class.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * 竞品对比车型列表 数据解析
 *
 */
public class CompeteTypeEntityListParser extends JSONParser<List<CompeteTypeEntity>> {

    @Override
    public List<CompeteTypeEntity> parseData(String jsonObject) {
        // The anonymous TypeReference subclass keeps the List element type at runtime, which
        // generic erasure would otherwise drop.
        return JSON.parseObject(jsonObject, new TypeReference<List<CompeteTypeEntity>>() {
        });
    }


}
