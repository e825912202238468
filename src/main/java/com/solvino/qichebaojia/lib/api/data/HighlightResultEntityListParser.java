/*
 * Converts a JSON array string into a List of HighlightResultEntity with fastjson, using an
 * anonymous TypeReference so the element type survives erasure.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * 按功能查车列表解析器
 */
public class HighlightResultEntityListParser extends JSONParser<List<HighlightResultEntity>>{
    @Override
    public List<HighlightResultEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<HighlightResultEntity>>(){});
    }
}
