/*
 * Turns a JSON array string into a List of DnaResultEntity with fastjson, overriding the
 * JSONParser parseData hook.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class DnaResultEntityListParser extends JSONParser<List<DnaResultEntity>> {

    public DnaResultEntityListParser() {
    }

    @Override
    public List<DnaResultEntity> parseData(String data) {
        // The TypeReference subclass carries the element type, which erasure would otherwise lose.
        return JSON.parseObject(data, new DnaResultEntityListTypeReference(this));
    }
}
