/*
 * Runs the combined SUV series search. Filter pairs passed to setUrlParamMap are copied into a new
 * map per call, and the reply is parsed by HeatSerialResultParser into a PageModel of
 * SerialSimpleEntity.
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
 * SUV综合查询
 */
public class CarLabelSuvSerialSearchApi extends McbdCacheBaseApi {
    /**
     * Holds the caller's map object itself, so changes the caller makes after setting it affect
     * later requests.
     */
    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // The copy leaves the caller's map untouched by request. When isEmptyMap reports it empty,
        // the call goes out with no filters.
        if (!CollectionUtils.isEmptyMap(urlParamMap)) {
            paramMap.putAll(urlParamMap);
        }
        return getPageModelData("/api/open/v2/car-label/suv-serial-search.htm", paramMap, new HeatSerialResultParser());
    }
}
