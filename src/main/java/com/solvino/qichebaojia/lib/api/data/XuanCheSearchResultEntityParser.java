/*
 * Turns a JSON response into a XuanCheSearchResultEntity. It reads the top-level "data" object and
 * copies its count. Then, for each of eleven optional keys, it splits the value on commas and
 * passes the list to the matching setter. The keys are checked independently, so any subset may be
 * present; an absent key simply leaves its setter uncalled.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.Arrays;

public class XuanCheSearchResultEntityParser extends JSONParser<XuanCheSearchResultEntity> {
    @Override
    public XuanCheSearchResultEntity parseData(String content) {
        JSONObject result = JSONObject.parseObject(content);
        JSONObject dataObject = result.getJSONObject("data");
        XuanCheSearchResultEntity entity = new XuanCheSearchResultEntity();
        // getIntValue yields 0 when "count" is missing, so the count is set on every parse.
        entity.setCount(dataObject.getIntValue("count"));
        if (dataObject.containsKey("countryItems")) {
            // Example: "a,b,," becomes [a, b], because String.split drops trailing empty strings,
            // while "" becomes a list holding one empty string. Arrays.asList returns a fixed-size
            // list, so callers cannot add or remove entries.
            entity.setCountryItems(Arrays.asList(dataObject.getString("countryItems").split(",")));
        }
        if (dataObject.containsKey("driveModeItems")) {
            entity.setDriveModeItems(Arrays.asList(dataObject.getString("driveModeItems").split(",")));
        }
        if (dataObject.containsKey("factoryTypeItems")) {
            entity.setFactoryTypeItems(Arrays.asList(dataObject.getString("factoryTypeItems").split(",")));
        }
        if (dataObject.containsKey("fuelTypeItems")) {
            entity.setFuelTypeItems(Arrays.asList(dataObject.getString("fuelTypeItems").split(",")));
        }
        if (dataObject.containsKey("levelItems")) {
            entity.setLevelItems(Arrays.asList(dataObject.getString("levelItems").split(",")));
        }
        if (dataObject.containsKey("plItems")) {
            entity.setPlItems(Arrays.asList(dataObject.getString("plItems").split(",")));
        }
        if (dataObject.containsKey("propertiesItems")) {
            entity.setPropertiesItems(Arrays.asList(dataObject.getString("propertiesItems").split(",")));
        }
        if (dataObject.containsKey("seatItems")) {
            entity.setSeatItems(Arrays.asList(dataObject.getString("seatItems").split(",")));
        }
        if (dataObject.containsKey("structItems")) {
            entity.setStructItems(Arrays.asList(dataObject.getString("structItems").split(",")));
        }
        if (dataObject.containsKey("transmissionTypeItems")) {
            entity.setTransmissionTypeItems(Arrays.asList(dataObject.getString("transmissionTypeItems").split(",")));
        }
        if (dataObject.containsKey("levelLabelItems")) {
            entity.setLevelLabelItems(Arrays.asList(dataObject.getString("levelLabelItems").split(",")));
        }
        return entity;
    }
}
