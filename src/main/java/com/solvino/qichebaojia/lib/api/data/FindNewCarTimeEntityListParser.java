/*
 * Converts a JSON array string into a List of FindNewCarTimeEntity with fastjson, using an
 * anonymous TypeReference so the generic element type survives erasure.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * 新车上市时间数据解析器
 */
public class FindNewCarTimeEntityListParser extends JSONParser<List<FindNewCarTimeEntity>>{
    @Override
    public List<FindNewCarTimeEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<FindNewCarTimeEntity>>(){});
    }
}
