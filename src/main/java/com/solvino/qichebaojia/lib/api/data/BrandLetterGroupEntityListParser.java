/*
 * Parses a JSON array string into a list of BrandLetterGroupEntity with fastjson. The anonymous
 * TypeReference keeps the element type, so each item becomes a BrandLetterGroupEntity instead of a
 * map.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class BrandLetterGroupEntityListParser extends JSONParser<List<BrandLetterGroupEntity>> {
    @Override
    public List<BrandLetterGroupEntity> parseData(String jsonData) {
        return JSON.parseObject(jsonData,
                new TypeReference<List<BrandLetterGroupEntity>>() {
                });
    }
}
