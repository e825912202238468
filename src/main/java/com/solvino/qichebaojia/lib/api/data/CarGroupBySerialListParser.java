/*
 * Parses JSON text into a list of series group entities with fastjson.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class CarGroupBySerialListParser extends JSONParser<List<CarGroupBySerialEntity>>{

    @Override
    public List<CarGroupBySerialEntity> parseData(String s) {
        // The anonymous TypeReference keeps the element type at runtime, so fastjson builds
        // entities rather than generic maps.
        return JSON.parseObject(s, new TypeReference<List<CarGroupBySerialEntity>>() {});
    }
}
