/*
 * Parses a JSON array string into a List of ErshoucheEntity with fastjson, overriding the
 * JSONParser parseData hook.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class ErshoucheEntityListParser extends JSONParser<List<ErshoucheEntity>> {

    public ErshoucheEntityListParser() {
    }

    @Override
    public List<ErshoucheEntity> parseData(String data) {
        // The TypeReference subclass keeps the element type through erasure.
        return JSON.parseObject(data, new ErshoucheEntityListTypeReference(this));
    }
}
