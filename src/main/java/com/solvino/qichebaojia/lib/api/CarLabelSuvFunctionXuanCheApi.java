/*
 * Runs an SUV feature-based series search. The caller supplies any filter key/value pairs through
 * setUrlParamMap, and request copies them into a new map. It then fetches a page of
 * SerialSimpleEntity parsed by HeatSerialResultParser.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.HeatSerialResultParser;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;

/**
 * SUV功能选车
 */
public class CarLabelSuvFunctionXuanCheApi extends McbdCacheBaseApi {

    /**
     * Holds the caller's own map object. Later changes the caller makes to it show up in the next
     * request.
     */
    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // Copying into a fresh map keeps request from adding to the caller's map. When isEmptyMap
        // reports it empty, no filters are sent.
        if (!CollectionUtils.isEmptyMap(urlParamMap)) {
            paramMap.putAll(urlParamMap);
        }
        return getPageModelData("/api/open/v2/car-label/suv-function-xuan-che.htm", paramMap, new HeatSerialResultParser());

    }
}
