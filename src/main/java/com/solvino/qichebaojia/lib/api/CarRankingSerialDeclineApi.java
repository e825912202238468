/*
 * Fetches the series decline ranking. The caller's filter map is copied into a new map per call,
 * and CarSerialPaiHangResultParser builds a PageModel of SerialSimpleEntity. Like the attention
 * and sales rankings, it extends McbdBaseApi.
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
 * 车系 decline 排行
 */
public class CarRankingSerialDeclineApi extends McbdBaseApi {

    /**
     * Stores the caller's map object itself, so edits made after setting it affect later requests.
     */
    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        // The copy keeps request from changing the caller's map. When isEmptyMap reports it empty,
        // the query has no filters.
        if (!CollectionUtils.isEmptyMap(urlParamMap)) {
            params.putAll(urlParamMap);
        }
        return getPageModelData("/api/open/v2/car-ranking/serial-decline.htm", params, new CarSerialPaiHangResultParser());
    }
}
