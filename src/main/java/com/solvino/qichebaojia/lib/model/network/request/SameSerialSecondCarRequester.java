/*
 * Fetches up to three ErshouCheEntity items matching one city and one series through
 * BaseRequester. The overrides give the host, path, sign key and query map. request() passes the
 * callback and element type to sendRequest, and syncRequest() blocks on sendSyncRequest and
 * unwraps data.itemList itself.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.ApiResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同车系二手车请求器
 */
public class SameSerialSecondCarRequester extends BaseRequester<List<ErshouCheEntity>> {

    /**
     * Kept as given; initParams copies them, nulls included, into each new map.
     */
    private String city;
    private String series;

    public SameSerialSecondCarRequester(String city, String series) {
        this.city = city;
        this.series = series;
    }

    @Override
    protected String getApiHost() {
        return "http://api.example";
    }

    @Override
    protected String initURL() {
        return "/api/mcbd/same-series-car/list.htm";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected Map<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("series", series);
        // The result count is fixed at 3, as text to fit the string map.
        params.put("limit", String.valueOf(3));
        return params;
    }

    @Override
    public void request(ResponseCallback<List<ErshouCheEntity>> callback) {
        // TypeReference captures List<ErshouCheEntity> at runtime, so the wrapper can parse typed
        // elements rather than raw JSON objects.
        sendRequest(new RequestWrapper<List<ErshouCheEntity>>(
                callback,
                new TypeReference<List<ErshouCheEntity>>() {
                }.getType()));
    }

    public List<ErshouCheEntity> syncRequest() {
        try {
            // Returns null if the response or its JSON is null; any exception, such as one from a
            // missing data object, is printed and also gives null.
            ApiResponse apiResponse = sendSyncRequest();
            if (apiResponse != null && apiResponse.getJsonObject() != null) {
                JSONObject jsonObject = apiResponse.getJsonObject();
                JSONObject jsonData = jsonObject.getJSONObject("data");
                String itemListJsonStr = jsonData.getString("itemList");
                List<ErshouCheEntity> babyDetailEntity =
                        JSON.parseObject(
                                itemListJsonStr,
                                new TypeReference<List<ErshouCheEntity>>() {
                                }.getType());
                return babyDetailEntity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
