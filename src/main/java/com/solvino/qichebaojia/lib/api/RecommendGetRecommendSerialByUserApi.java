/*
 * Requests recommended car series worked out from user answers, with the caller supplying the
 * whole parameter set as a UrlParamMap.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.DnaResultEntity;
import com.solvino.qichebaojia.lib.api.data.DnaResultEntityListParser;

/**
 * DNA计算逻辑
 */
public class RecommendGetRecommendSerialByUserApi extends McbdCacheBaseApi {

    /**
     * Caller-built parameters; the class adds none of its own.
     */
    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<DnaResultEntity> request() throws InternalException, ApiException, HttpException {
        // A new map is filled on every call. When the supplied map is null or empty per
        // CollectionUtils.isEmptyMap, the request goes out with no parameters; otherwise all
        // entries are copied over before getPageModelData runs with a new
        // DnaResultEntityListParser.
        UrlParamMap map = new UrlParamMap();
        if (!CollectionUtils.isEmptyMap(urlParamMap)) {
            map.putAll(urlParamMap);
        }

        return getPageModelData("/api/open/v2/recommend/get-recommend-serial-by-user.htm", map, new DnaResultEntityListParser());
    }

}
