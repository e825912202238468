/*
 * Fetches car brands grouped by letter from the grouped-brand endpoint. The request passes a cache
 * configuration built here into the inherited httpGet call. The "data" array of the response is
 * then bound to a list of BrandLetterGroupEntity.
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
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;

import java.util.List;

public class CarBasicGetGroupedBrandApi_ extends McbdBaseCacheRequestApi<List<BrandLetterGroupEntity>> {
    @Override
    public List<BrandLetterGroupEntity> request() throws InternalException, ApiException, HttpException {
        CacheConfig cacheStrategy = new CacheConfig.Builder()
                .setCacheTimeProvider(new CacheTimeProvider() {
                    @Override
                    public int getCacheTime(ApiResponse response) {
                        // The response is ignored and Integer.MAX_VALUE, the largest int, is
                        // returned, so every stored copy gets the longest lifetime an int can
                        // express.
                        return Integer.MAX_VALUE;
                    }
                })
                .setCheckTimeProvider(new CheckTimeProvider() {
                    @Override
                    public int getCheckTime(ApiResponse response) {
                        // 24 * 60 * 60 evaluates to 86400, the same for every response since the
                        // argument is unused.
                        return 24 * 60 * 60;
                    }
                })
                .setCacheKeyProvider(new CacheKeyProvider() {
                    @Override
                    public String getCacheKey(String url) {
                        // The url is ignored, so every call of this API reads and writes one
                        // shared cache entry.
                        return "get-grouped-brand";
                    }
                })
                .setFallbackToCache(true)
                .build();

        // getDataArray takes the array stored under "data" and binds each element to
        // BrandLetterGroupEntity.
        return httpGet(cacheStrategy, "/api/open/v2/car-basic/get-grouped-brand.htm").getDataArray("data", BrandLetterGroupEntity.class);
    }
}
