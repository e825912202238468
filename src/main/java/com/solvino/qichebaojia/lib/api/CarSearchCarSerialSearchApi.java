/*
 * Searches car series by keyword and returns one page of series results, parsed by the
 * search-result list parser. request builds a new query that holds only the key, then hands it to
 * the inherited page loader with the fixed series-search path.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SearchResultEntityListParser;
import com.solvino.qichebaojia.lib.api.data.SearchResultSerialEntity;

/**
 * 车系搜索
 */

public class CarSearchCarSerialSearchApi extends McbdCacheBaseApi{

    private UrlParamMap urlParamMap;//接口参数
    private String key;

    public void setUrlParamMap(UrlParamMap map) {
        urlParamMap = map;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public PageModel<SearchResultSerialEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // Call setKey before request; the key is sent unchecked, even when null or empty.
        paramMap.put("key", key);
        return getPageModelData("/api/open/v2/car-search/car-serial-search.htm", paramMap, new SearchResultEntityListParser());
    }
}
