/*
 * Converts a JSON array string into a List of LabelSerialEntity with fastjson, using an anonymous
 * TypeReference so the element type survives erasure.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class LabelSerialEntityParser extends JSONParser<List<LabelSerialEntity>>{
    @Override
    public List<LabelSerialEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<LabelSerialEntity>>(){});
    }
}
