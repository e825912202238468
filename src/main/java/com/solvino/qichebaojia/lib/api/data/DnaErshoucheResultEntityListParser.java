/*
 * Parses a JSON array string into a list of DnaErshoucheResultEntity listings with fastjson.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * DNA推荐的二手车列表 解析结果
 */

public class DnaErshoucheResultEntityListParser extends JSONParser<List<DnaErshoucheResultEntity>> {

    @Override
    public List<DnaErshoucheResultEntity> parseData(String jsonObject) {
        // The anonymous TypeReference carries the element type past erasure, so each array element
        // becomes a DnaErshoucheResultEntity.
        return JSON.parseObject(jsonObject, new TypeReference<List<DnaErshoucheResultEntity>>() {
        });
    }
}
