/*
 * Parses a JSON array string into a List of ErshoucheSimpleEntity with fastjson, overriding the
 * JSONParser parseData hook.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class ErshoucheSimpleEntityListParser extends JSONParser<List<ErshoucheSimpleEntity>> {
    public ErshoucheSimpleEntityListParser() {
    }

    @Override
    public List<ErshoucheSimpleEntity> parseData(String data) {
        // The TypeReference subclass tells fastjson which element type to build.
        return JSON.parseObject(data, new ErshoucheSimpleEntityListTypeReference(this));
    }
}
