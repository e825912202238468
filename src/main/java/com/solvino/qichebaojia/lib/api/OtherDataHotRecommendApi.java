/*
 * Loads hot recommendation data: request copies the caller's parameter map into a new one, fetches
 * the JSON reply and returns only its nested data object.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

/**
 * /open/v2/other-data/hot-recommend.htm
 * 热门推荐数据
 */
public class OtherDataHotRecommendApi extends McbdCacheBaseApi {

    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public JSONObject request() throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        if (!CollectionUtils.isEmptyMap(this.urlParamMap)) {
            params.putAll(this.urlParamMap);
        }

        JSONObject json = getJSONData("/api/open/v2/other-data/hot-recommend.htm", params);
        // Returns null when there is no reply or no data entry; a data value that is not a JSON
        // object makes the cast throw ClassCastException.
        if (json != null && json.get("data") != null) {
            return (JSONObject) json.get("data");
        }
        return null;
    }
}
