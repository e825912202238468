/*
 * Fetches the series heat ranking. Filter pairs from setUrlParamMap are copied into a new map per
 * call, and HeatSerialResultParser builds a PageModel of SerialSimpleEntity.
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
 * 车系热度排行
 */
public class CarRankingSerialHeatApi extends McbdCacheBaseApi {
    /**
     * Holds the caller's map object itself, so edits made after setting it reach the next request.
     */
    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        // Copying keeps request from adding to the caller's map. When isEmptyMap reports it empty,
        // the ranking is requested with no filters.
        if (!CollectionUtils.isEmptyMap(urlParamMap)) {
            params.putAll(urlParamMap);
        }
        return getPageModelData("/api/open/v2/car-ranking/serial-heat.htm", params, new HeatSerialResultParser());
    }

}
