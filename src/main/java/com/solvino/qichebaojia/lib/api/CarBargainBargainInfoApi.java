/*
 * Requests bargain info using a parameter set supplied whole by the caller through setUrlParamMap,
 * and returns the response as BjHelpBaseData.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.BjHelpBaseData;

public class CarBargainBargainInfoApi extends McbdCacheBaseApi {

    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public BjHelpBaseData request() throws InternalException, ApiException, HttpException {
        // 请求使用参数的副本
        UrlParamMap urlParamMapCopy = new UrlParamMap();
        // Copying gives getData its own map, so later changes to either map do not reach the
        // other.
        urlParamMapCopy.putAll(urlParamMap);
        return getData("/api/open/v2/car-bargain/bargain-info.htm", urlParamMapCopy, BjHelpBaseData.class);
    }

}
