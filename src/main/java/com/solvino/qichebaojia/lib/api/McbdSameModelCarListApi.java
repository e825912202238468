/*
 * Fetches the used cars of the same model for a city without paging: request builds city, model
 * and limit query parameters and maps the result onto ZongshuErshoucheEntity, while this class
 * overrides the host with Constants.API_SERVER_ERSHOUCHE and the sign key with its own string.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.Constants;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.ZongshuErshoucheEntity;

/**
 * 同款二手车列表页(无分页)
 */
public class McbdSameModelCarListApi extends McbdCacheBaseApi {

    private String city;
    private int model;
    private int limit;

    public void setCity(String city) {
        this.city = city;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public ZongshuErshoucheEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // City is optional: a null or empty city leaves the parameter out entirely rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(city)) {
            paramMap.put("city", city);
        }
        // model and limit are always sent, as "0" when their setters were not called.
        paramMap.put("model", String.valueOf(model));
        paramMap.put("limit", String.valueOf(limit));
        return getData("/api/mcbd/same-model-car/list.htm", paramMap, ZongshuErshoucheEntity.class);
    }

    @Override
    protected String getApiHost() {
        return Constants.API_SERVER_ERSHOUCHE;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
