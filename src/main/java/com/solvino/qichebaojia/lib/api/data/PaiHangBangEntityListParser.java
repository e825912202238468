/*
 * Converts a JSON array string into a List of PaiHangBangEntity with fastjson; the anonymous
 * TypeReference keeps the generic element type past erasure.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * 排行榜数据解析器
 */
public class PaiHangBangEntityListParser extends JSONParser<List<PaiHangBangEntity>>{
    @Override
    public List<PaiHangBangEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<PaiHangBangEntity>>(){});
    }
}
