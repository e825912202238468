/*
 * Fetches serial prices by inquiry as one page of DealerListResultEntity. It follows the same flow
 * as PriceGetCarPriceByInquiryApi: a caller-supplied map is copied into the query and sent to the
 * serial price endpoint.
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

public class PriceGetSerialPriceByInquiryApi extends McbdCacheBaseApi {
    private UrlParamMap urlParamMap;

    public PriceGetSerialPriceByInquiryApi() {
    }

    /**
     * The map is kept by reference and read only when request runs.
     */
    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageSingleModel<DealerListResultEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // The caller's entries are copied into a new map. A null or empty map sends no parameters
        // at all.
        if (!CollectionUtils.isEmptyMap(this.urlParamMap)) {
            paramMap.putAll(this.urlParamMap);
        }

        // The result is parsed into a PageSingleModel of DealerListResultEntity, the same type the
        // car version returns.
        return this.getPageSingleModelData("/api/open/v2/price/get-serial-price-by-inquiry.htm", paramMap, DealerListResultEntity.class);
    }
}
