/*
 * Fetches car prices by inquiry as one page of DealerListResultEntity. All query parameters come
 * from a map the caller supplies, and request sends them as they are to the car price endpoint.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageSingleModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.DealerListResultEntity;

public class PriceGetCarPriceByInquiryApi extends McbdCacheBaseApi {
    private UrlParamMap urlParamMap;

    public PriceGetCarPriceByInquiryApi() {
    }

    /**
     * The map is stored by reference. Whatever it holds when request runs is what gets sent.
     */
    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageSingleModel<DealerListResultEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // putAll copies the entries into a fresh map, so the caller's map is only read. A null or
        // empty map gives a request with no parameters.
        if (!CollectionUtils.isEmptyMap(this.urlParamMap)) {
            paramMap.putAll(this.urlParamMap);
        }

        // getPageSingleModelData turns the response into a PageSingleModel typed by
        // DealerListResultEntity.
        return this.getPageSingleModelData("/api/open/v2/price/get-car-price-by-inquiry.htm", paramMap, DealerListResultEntity.class);
    }
}
