/*
 * Parses a JSON array string into a list of DeveloperEntity items with fastjson.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * 厂商 解析
 */

public class DeveloperEntityListParser extends JSONParser<List<DeveloperEntity>> {

    @Override
    public List<DeveloperEntity> parseData(String jsonObject) {
        // The anonymous TypeReference subclass keeps the element type at runtime despite generic
        // erasure.
        return JSON.parseObject(jsonObject, new TypeReference<List<DeveloperEntity>>() {
        });
    }
}
