/*
 * Parses a JSON array string into a list of CanPeiCompeteEntity with fastjson, using an anonymous
 * TypeReference so the element type survives erasure.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class CanPeiCompeteEntityListParser extends JSONParser<List<CanPeiCompeteEntity>> {
    @Override
    public List<CanPeiCompeteEntity> parseData(String jsonData) {
        return JSON.parseObject(jsonData,
                new TypeReference<List<CanPeiCompeteEntity>>() {
                });
    }
}
