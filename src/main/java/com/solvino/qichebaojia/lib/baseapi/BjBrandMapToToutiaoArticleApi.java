/*
 * Requests a JSON object for a brand ID from one endpoint through the McbdCacheBaseApi JSON helper
 * and returns it unparsed. The brand ID comes from the constructor or the setter and is read only
 * when request() runs. A setter call made after construction therefore still takes effect on the
 * next request.
 */
package com.solvino.qichebaojia.lib.baseapi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

/**
 * Description: 品牌ID 和 头条文章 ID的对应关系
 */
public class BjBrandMapToToutiaoArticleApi extends McbdCacheBaseApi {

    public static final String API = "/api/open/v2/car-basic/get-brand-article-id.htm";
    private String brandId;
    private UrlParamMap urlParamMap;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
        urlParamMap = new UrlParamMap();
    }

    public BjBrandMapToToutiaoArticleApi() {
        urlParamMap = new UrlParamMap();
    }

    public BjBrandMapToToutiaoArticleApi(String brandId) {
        this.brandId = brandId;
        urlParamMap = new UrlParamMap();
    }


    @Override
    public JSONObject request() throws InternalException, ApiException, HttpException {
        // Clearing first keeps a reused instance from sending parameters left over from an earlier
        // call.
        urlParamMap.clear();
        // A null or empty brandId sends no brandId parameter at all, rather than an empty one.
        if (!StringUtils.isEmpty(brandId)) {
            urlParamMap.put("brandId", brandId);
        }

        return getJSONData(API, urlParamMap);
    }
}
