/*
 * Loads the news data shown on the inquiry page through the cached GET of McbdBaseCacheRequestApi,
 * then maps the response data onto OtherDataPageWrapperEntity. The CacheConfig built inline gives
 * the entry the largest int cache time, a check time of 86400 from its provider, one fixed cache
 * key, and fallback to the cached copy.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheKeyProvider;
import cn.callalin.android.core.api.cache.CacheTimeProvider;
import cn.callalin.android.core.api.cache.CheckTimeProvider;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseCacheRequestApi;
import com.solvino.qichebaojia.lib.api.data.OtherDataPageWrapperEntity;

/**
 * 获取询价页面资讯数据
 */
public class OtherDataTabsShowDataApi extends McbdBaseCacheRequestApi<OtherDataPageWrapperEntity> {

    @Override
    public OtherDataPageWrapperEntity request() throws InternalException, ApiException, HttpException {

        return httpGet(new CacheConfig.Builder()
                .setCacheTimeProvider(new CacheTimeProvider() {
                    @Override
                    public int getCacheTime(ApiResponse response) {
                        // Integer.MAX_VALUE is returned whatever the response, so the cache time
                        // is as large as an int allows.
                        return Integer.MAX_VALUE;
                    }
                })
                .setCheckTimeProvider(new CheckTimeProvider() {
                    @Override
                    public int getCheckTime(ApiResponse response) {
                        return 86400;
                    }
                })
                .setCacheKeyProvider(new CacheKeyProvider() {
                    @Override
                    public String getCacheKey(String path) {
                        // The key ignores path, so every call shares one cache entry.
                        return "other-data-tabs-show-data";
                    }
                })
                .setFallbackToCache(true)
                .build(), "/api/open/v2/other-data/tabs-show-data.htm")
                .getData(OtherDataPageWrapperEntity.class);

    }

}
