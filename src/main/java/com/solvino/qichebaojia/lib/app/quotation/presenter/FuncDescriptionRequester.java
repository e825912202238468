/*
 * Fetches a list of FuncDescriptionEntity items from a fixed config endpoint, sending a city code
 * and a price range as request parameters. The base requester calls initURL and initParams to
 * build the request, and request hands the callback to sendRequest together with the response type
 * to parse into.
 */
package com.solvino.qichebaojia.lib.app.quotation.presenter;

import com.solvino.qichebaojia.lib.model.entity.FuncDescriptionEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

public class FuncDescriptionRequester extends McbdCacheRequester<ItemListHolder<FuncDescriptionEntity>> {

    private String cityCode;
    private long minPrice;
    private long maxPrice;

    /**
     * The values are stored as given and read only when initParams builds the query, so null codes
     * or a min above max are passed on unchanged.
     */
    public FuncDescriptionRequester(String cityCode, long minPrice, long maxPrice) {
        this.cityCode = cityCode;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-car-tab-tag-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        // Prices are sent as decimal strings, for example 100000 becomes "100000".
        params.put("minPrice", String.valueOf(minPrice));
        params.put("maxPrice", String.valueOf(maxPrice));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<FuncDescriptionEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<ItemListHolder<FuncDescriptionEntity>>() {
        }.getType()));
    }

}
