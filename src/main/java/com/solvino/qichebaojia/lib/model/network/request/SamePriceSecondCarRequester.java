/*
 * Fetches up to three ErshouCheEntity items for one city and price range through BaseRequester.
 * The overrides supply the host, path, sign key and query map. request() passes a callback and the
 * element type to sendRequest, while syncRequest() blocks on sendSyncRequest and unwraps
 * data.itemList itself.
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
 * 同价格二手车请求器
 */
public class SamePriceSecondCarRequester extends BaseRequester<List<ErshouCheEntity>> {

    /**
     * Stored exactly as given, with no parsing or range check, so null values go into the query
     * map unchanged.
     */
    private String city;
    private String minPrice;
    private String maxPrice;

    public SamePriceSecondCarRequester(String city, String minPrice, String maxPrice) {
        this.city = city;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected String getApiHost() {
        return "http://api.example";
    }

    @Override
    protected String initURL() {
        return "/api/mcbd/v2/same-price-car/list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("minPrice", minPrice);
        params.put("maxPrice", maxPrice);
        // Fixed at 3 and sent as text, because the map holds only strings.
        params.put("limit", String.valueOf(3));
        return params;
    }

    @Override
    public void request(ResponseCallback<List<ErshouCheEntity>> callback) {
        // The anonymous TypeReference keeps the full List<ErshouCheEntity> type that erasure would
        // otherwise drop, so elements parse as entities.
        sendRequest(new RequestWrapper<List<ErshouCheEntity>>(
                callback,
                new TypeReference<List<ErshouCheEntity>>() {
                }.getType()));
    }

    public List<ErshouCheEntity> syncRequest() {
        try {
            // A null response or null JSON yields null; a missing data object throws inside the
            // try, prints its stack trace and also ends in null.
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
