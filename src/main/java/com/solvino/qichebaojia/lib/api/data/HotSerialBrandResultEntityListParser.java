/*
 * Converts a JSON array string into a List of HotSerialBrandResultEntity with fastjson; the
 * anonymous TypeReference keeps the generic element type, so each item is built as that entity.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

/**
 * 根据指定车系获取同品牌其它车系列表数据解析器
 */
public class HotSerialBrandResultEntityListParser extends JSONParser<List<HotSerialBrandResultEntity>>{
    @Override
    public List<HotSerialBrandResultEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<HotSerialBrandResultEntity>>(){});
    }
}
