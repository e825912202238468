/*
 * Runs the integrated search for one keyword and maps the response onto a single search-result
 * entity. The keyword set through setKey becomes the key parameter of a freshly built query on
 * each request.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SearchResultEntity;

/**
 * 全部搜索结果
 *
 */
public class CarSearchAllApi extends McbdCacheBaseApi {
    private UrlParamMap urlParamMap;//接口参数
    private String key;

    public CarSearchAllApi() {

    }

    public void setUrlParamMap(UrlParamMap map) {
        urlParamMap = map;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public SearchResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // A key that was never set is put as null; no emptiness check is made here.
        paramMap.put("key", key);
        return getData("/api/open/v2/car-search/integrated-search.htm", paramMap, SearchResultEntity.class);
    }
}
