/*
 * Converts a JSON array string into a List of HightlightBlockEntity with fastjson, using an
 * anonymous TypeReference to keep the element type.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class HighlightBlockEntityListParser extends JSONParser<List<HightlightBlockEntity>>{
    @Override
    public List<HightlightBlockEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<HightlightBlockEntity>>(){});
    }
}
