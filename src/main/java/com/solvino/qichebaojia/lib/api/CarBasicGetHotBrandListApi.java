/*
 * Loads the hot brand list using its own cache configuration, in which the cache time, check time
 * and key are fixed values that depend on neither the response nor the url. The configuration, the
 * endpoint path and a HotSerialBrandResultEntityListParser go to getPageModelData, which yields a
 * PageModel of HotSerialBrandResultEntity.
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
import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntity;
import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntityListParser;

public class CarBasicGetHotBrandListApi extends McbdCacheBaseApi {
    @Override
    public PageModel<HotSerialBrandResultEntity> request() throws InternalException, ApiException, HttpException {
        CacheConfig strategy = new CacheConfig.Builder()
                .setCacheTimeProvider(new CacheTimeProvider() {
                    @Override
                    public int getCacheTime(ApiResponse response) {
                        // Integer.MAX_VALUE is returned whatever the response holds.
                        return Integer.MAX_VALUE;
                    }
                })
                .setCheckTimeProvider(new CheckTimeProvider() {
                    @Override
                    public int getCheckTime(ApiResponse response) {
                        // A fixed 86400 (24 * 60 * 60) is returned for every response.
                        return 24 * 60 * 60;
                    }
                })
                .setCacheKeyProvider(new CacheKeyProvider() {
                    @Override
                    public String getCacheKey(String url) {
                        // With a constant key all calls share one entry. The key is distinct from
                        // the hot-serial and grouped-brand keys in this package, so those results
                        // stay apart even though the hot-serial API uses the same parser.
                        return "get-hot-brand-list";
                    }
                })
                .setFallbackToCache(true)
                .build();
        // null is passed for the parameters, so no query values are sent and the path alone
        // identifies the request.
        return getPageModelData(strategy, "/api/open/v2/car-basic/get-hot-brand-list.htm", null,
                new HotSerialBrandResultEntityListParser());
    }
}
