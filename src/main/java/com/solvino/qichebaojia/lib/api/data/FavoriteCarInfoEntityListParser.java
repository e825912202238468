/*
 * Parses a JSON array string into a List of FavoriteCarInfoEntity with fastjson. It fills the
 * public fields directly, as the JSONParser parseData override.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class FavoriteCarInfoEntityListParser extends JSONParser<List<FavoriteCarInfoEntity>> {

    public FavoriteCarInfoEntityListParser() {

    }

    @Override
    public List<FavoriteCarInfoEntity> parseData(String data) {
        // The TypeReference subclass keeps the element type through erasure.
        return JSON.parseObject(data, new FavoriteCarInfoEntityListTypeReference(this));
    }
}
