/*
 * Fetches a page of same-price car recommendations: the caller supplies every query parameter in
 * one UrlParamMap, request copies them into a new map and asks getPageModelData to parse the page
 * with DnaErshoucheResultEntityListParser. Host and sign key come from this class's overrides, the
 * host being Constants.API_SERVER_ERSHOUCHE.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.base.Constants;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.DnaErshoucheResultEntity;
import com.solvino.qichebaojia.lib.api.data.DnaErshoucheResultEntityListParser;

/**
 * 同价车推荐
 */
public class McbdSamePriceCarListApi extends McbdCacheBaseApi {

    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<DnaErshoucheResultEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // When the caller's map is not empty by CollectionUtils.isEmptyMap, all its entries are
        // copied into a fresh map, so the request never sends the caller's own map object.
        if (!CollectionUtils.isEmptyMap(this.urlParamMap)) {
            paramMap.putAll(this.urlParamMap);
        }
        return getPageModelData("/api/mcbd/same-price-car/list.htm", paramMap, new DnaErshoucheResultEntityListParser());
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
