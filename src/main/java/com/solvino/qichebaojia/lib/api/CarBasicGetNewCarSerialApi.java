/*
 * Requests new-car series with whatever query values the caller supplied through setUrlParamMap.
 * Those values are copied into a fresh map, and FindCarEntityListParser builds a PageModel of
 * FindCarEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.FindCarEntity;
import com.solvino.qichebaojia.lib.api.data.FindCarEntityListParser;

/**
 * 新车车系
 */
public class CarBasicGetNewCarSerialApi extends McbdCacheBaseApi {

    /**
     * This map may stay null, and request() handles that by sending no parameters.
     */
    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<FindCarEntity> request() throws InternalException, ApiException, HttpException {
        // A new map is filled on each call, so the caller's map is only read, never handed on or
        // changed by this method.
        UrlParamMap paramMap = new UrlParamMap();
        // When nothing was set, the empty map is sent, which avoids a null dereference in putAll.
        if (urlParamMap != null) {
            paramMap.putAll(urlParamMap);
        }
        return getPageModelData("/api/open/v2/car-basic/get-new-car-serials.htm",
                paramMap,
                new FindCarEntityListParser());
    }
}
