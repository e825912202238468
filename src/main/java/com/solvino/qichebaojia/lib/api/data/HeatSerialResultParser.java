/*
 * Converts a JSON array string into a List of SerialSimpleEntity with fastjson; the anonymous
 * TypeReference carries the element type past generic erasure.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * 热销车数据解析器
 */
public class HeatSerialResultParser extends JSONParser<List<SerialSimpleEntity>>{
    @Override
    public List<SerialSimpleEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<SerialSimpleEntity>>(){});
    }
}
