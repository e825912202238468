/*
 * Converts a JSON array string into a List of FindCarEntity with fastjson; the anonymous
 * TypeReference keeps the element type, so each item becomes a FindCarEntity.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * 找新车推荐车系数据解析器
 */
public class FindCarEntityListParser extends JSONParser<List<FindCarEntity>>{
    @Override
    public List<FindCarEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<FindCarEntity>>(){});
    }
}
