/*
 * Fetches all brands grouped by letter with no query parameters, through a cache configuration
 * built inside request. That configuration is rebuilt on every call. It fixes the cache key and
 * the cache and check times, and it enables falling back to the cache. The parsed result is a page
 * model of BrandLetterGroupEntity.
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

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntityListParser;

public class CarBasicGetGroupedBrandApi extends McbdCacheBaseApi {

    @Override
    public PageModel<BrandLetterGroupEntity> request() throws InternalException, ApiException, HttpException {
        // Passes null where the other request methods pass a UrlParamMap, together with a
        // CacheConfig created anew on each call.
        return getPageModelData(new CacheConfig.Builder().setCacheTimeProvider(new CacheTimeProvider() {
                    @Override
                    public int getCacheTime(ApiResponse apiResponse) {
                        // Integer.MAX_VALUE is returned for every response, so the cache time
                        // never depends on what the server sends.
                        return Integer.MAX_VALUE;
                    }
                })
                        .setCheckTimeProvider(new CheckTimeProvider() {
                            // Like the cache time, the check time ignores the response and stays
                            // at one fixed value.
                            @Override
                            public int getCheckTime(ApiResponse apiResponse) {
                                // 一天（秒）
                                return 86400;
                            }
                        })
                        .setCacheKeyProvider(new CacheKeyProvider() {
                            @Override
                            public String getCacheKey(String s) {
                                // The key ignores its argument s and never changes, so every call
                                // of this api reads and writes one shared cache entry.
                                return "get-grouped-brand";
                            }
                        })
                        .setFallbackToCache(true)
                        .build(),
                "/api/open/v2/car-basic/get-grouped-brand.htm", null,
                new BrandLetterGroupEntityListParser());
    }

}
