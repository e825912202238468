/*
 * Cache-backed counterpart of McbdBaseApi with the same host and signing key. Each GET helper
 * forwards to the inherited cache-aware overload, passing the config from getCacheConfig, and
 * request() returns a result typed by the class parameter. httpGetPageModuleDataList builds a
 * PageModel from the same 'paging' and 'data' fields that McbdBaseApi reads.
 */
package com.solvino.qichebaojia.lib.api.base;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.impl.DefaultCacheTimeProvider;
import cn.callalin.android.core.api.cache.impl.DefaultCheckTimeProvider;
import cn.callalin.android.core.api.cache.impl.DefaultCacheKeyProvider;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 简单封装
 */
public abstract class McbdBaseCacheRequestApi<T> extends CacheApi {

    @Override
    protected String getApiHost() {
        return Constants.API_SERVER;
    }

    @Override
    protected String getSignKey() {
        return Constants.SIGN_KEY;
    }

    /**
     * Routes the plain GET through the cache, so subclass code calling httpGet(url) is cached
     * without passing a config.
     */
    @Override
    protected ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
        return httpGet(getCacheConfig(), url);
    }

    /**
     * Lets builders such as StringBuilder be passed directly; it converts to String and applies
     * the same cache config.
     */
    protected ApiResponse httpGet(CharSequence url) throws ApiException, HttpException, InternalException {
        return httpGet(getCacheConfig(), url.toString());
    }

    /**
     * The method-level T is independent of the class's T, so each call can bind a different type.
     */
    @Override
    protected <T> T httpGetData(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGetData(getCacheConfig(), url, clazz);
    }

    @Override
    protected <T> List<T> httpGetDataList(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGetDataList(getCacheConfig(), url, clazz);
    }

    /**
     * Unlike McbdBaseApi there is no try/catch here, so a malformed body surfaces as whatever the
     * JSON calls throw rather than as an InternalException; a missing 'paging' object still leaves
     * paging null.
     */
    protected <T> PageModel<T> httpGetPageModuleDataList(CharSequence url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        ApiResponse response = this.httpGet(url.toString());
        JSONObject jsonObject = response.getJsonObject().getJSONObject("paging");
        PageModel<T> pageModel = new PageModel();
        Paging paging = null;
        if (jsonObject != null) {
            paging = new Paging(jsonObject.getIntValue("page"), jsonObject.getIntValue("total"));
        }
        pageModel.setPaging(paging);
        pageModel.setData(response.getDataArray("data", clazz));
        return pageModel;
    }

    /**
     * A new config is built on every call. The cache tries the remote first, with a 5000 ms
     * timeout before it falls back to the cache.
     */
    protected CacheConfig getCacheConfig() {
        // Every cached GET path in this class calls this method once per request, so an override
        // here changes caching for all of them.
        return new CacheConfig.Builder()
                .setCacheMode(CacheMode.REMOTE_FIRST_WITH_TIMEOUT)
                .setCacheTimeProvider(new DefaultCacheTimeProvider())
                .setCheckTimeProvider(new DefaultCheckTimeProvider())
                .setCacheKeyProvider(new DefaultCacheKeyProvider())
                .setTimeoutMs(5000L)
                .setFallbackToCache(true)
                .build();
    }

    /**
     * Subclasses perform their call here and return the typed result.
     */
    public abstract T request() throws InternalException, ApiException, HttpException;
}
