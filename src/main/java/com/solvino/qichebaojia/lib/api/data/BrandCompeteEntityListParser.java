/*
 * Turns a JSON array string into a list of BrandCompeteEntity using fastjson.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class BrandCompeteEntityListParser extends JSONParser<List<BrandCompeteEntity>> {
    @Override
    public List<BrandCompeteEntity> parseData(String jsonData) {
        // The anonymous TypeReference keeps the generic element type at runtime, so each array
        // item is built as a BrandCompeteEntity rather than a generic map.
        return JSON.parseObject(jsonData,
                new TypeReference<List<BrandCompeteEntity>>() {
                });
    }
}
