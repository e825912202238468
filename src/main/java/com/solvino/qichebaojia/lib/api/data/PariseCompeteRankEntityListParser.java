/*
 * Converts a JSON array string into a List of PariseCompeteRankEntity with fastjson, using an
 * anonymous TypeReference so each item keeps its declared element type.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * 车系点赞对比排行数据解析器
 */
public class PariseCompeteRankEntityListParser extends JSONParser<List<PariseCompeteRankEntity>>{
    @Override
    public List<PariseCompeteRankEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<PariseCompeteRankEntity>>(){});
    }
}
