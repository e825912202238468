/*
 * Parses a JSON array string into a List of DuiHaoXunCheGroupEntity with fastjson, as the
 * JSONParser parseData override.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class DuiHaoXuanCheResultParser extends JSONParser<List<DuiHaoXunCheGroupEntity>> {

    public DuiHaoXuanCheResultParser() {

    }

    @Override
    public List<DuiHaoXunCheGroupEntity> parseData(String data) {
        // Passing the TypeReference keeps the element type, so the list holds real entities and
        // not untyped JSON objects.
        return JSON.parseObject(data, new DuiHaoXuanCheResultTypeReference(this));
    }
}
