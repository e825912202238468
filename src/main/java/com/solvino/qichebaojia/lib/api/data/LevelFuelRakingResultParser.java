/*
 * Converts a JSON array string into a List of SerialFuelEntity with fastjson; the anonymous
 * TypeReference keeps the generic element type past erasure.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * 获取相同级别下车系油耗排行数据解析器
 */
public class LevelFuelRakingResultParser extends JSONParser<List<SerialFuelEntity>>{
    @Override
    public List<SerialFuelEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<SerialFuelEntity>>(){});
    }
}
