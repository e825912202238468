/*
 * Fetches the series sales-volume ranking. The caller's filter map is copied into a new map per
 * call, and CarSerialPaiHangResultParser builds a PageModel of SerialSimpleEntity. It extends
 * McbdBaseApi, not McbdCacheBaseApi.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarSerialPaiHangResultParser;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;

/**
 * 车系销量排行
 */
public class CarRankingSerialSalesVolumeRankingApi extends McbdBaseApi {

    /**
     * Holds the caller's map object itself, so edits made after setting it show up in later
     * requests.
     */
    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        // Copying keeps request from altering the caller's map. When isEmptyMap reports it empty,
        // no filter keys are sent.
        if (!CollectionUtils.isEmptyMap(urlParamMap)) {
            params.putAll(urlParamMap);
        }
        return getPageModelData("/api/open/v2/car-ranking/serial-sales-volume-ranking.htm", params, new CarSerialPaiHangResultParser());
    }
}
