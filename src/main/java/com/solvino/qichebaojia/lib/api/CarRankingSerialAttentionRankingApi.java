/*
 * Fetches the series attention ranking. Filters passed to setUrlParamMap are copied into a new map
 * per call, and CarSerialPaiHangResultParser builds a PageModel of SerialSimpleEntity. It extends
 * McbdBaseApi, not McbdCacheBaseApi like the heat ranking.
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
 * 车系关注排行
 */
public class CarRankingSerialAttentionRankingApi extends McbdBaseApi {

    /**
     * The caller's map object is kept itself, so later edits to it reach the next request.
     */
    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        // Copying keeps request from altering the caller's map. When isEmptyMap reports it empty,
        // no filters are sent.
        if (!CollectionUtils.isEmptyMap(urlParamMap)) {
            params.putAll(urlParamMap);
        }
        return getPageModelData("/api/open/v2/car-ranking/serial-attention-ranking.htm", params, new CarSerialPaiHangResultParser());
    }
}
