/*
 * Runs the general car search with caller-supplied filters and parses the reply into the same
 * search-result entity type as the novice search. Filters set through setUrlParamMap are copied
 * into a new query on every request, so changes to the caller's map take effect only on later
 * requests.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.XuanCheSearchResultEntity;
import com.solvino.qichebaojia.lib.api.data.XuanCheSearchResultEntityParser;

public class CarSearchSearchApi extends McbdCacheBaseApi {

    private UrlParamMap urlParamMap;//接口参数

    public void setUrlParamMap(UrlParamMap map) {
        urlParamMap = map;
    }

    @Override
    public XuanCheSearchResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // Without filters, the search path is called with an empty query.
        if (!CollectionUtils.isEmptyMap(urlParamMap)) {
            paramMap.putAll(urlParamMap);
        }

        return getData("/api/open/v2/car-search/search.htm", paramMap, new XuanCheSearchResultEntityParser());
    }
}
