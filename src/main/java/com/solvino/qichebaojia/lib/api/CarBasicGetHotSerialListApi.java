/*
 * Loads the hot series list through getPageModelData, passing a cache configuration built on each
 * call. Its providers return constants: the longest int lifetime, an 86400 check time, and the key
 * "get-hot-serial-list". HotSerialBrandResultEntityListParser builds the PageModel, the same
 * parser the hot brand API uses.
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

/**
 * 获取热门车系
 */
public class CarBasicGetHotSerialListApi extends McbdCacheBaseApi {
    @Override
    public PageModel<HotSerialBrandResultEntity> request() throws InternalException, ApiException, HttpException {
        CacheConfig strategy = new CacheConfig.Builder()
                .setCacheTimeProvider(new CacheTimeProvider() {
                    @Override
                    public int getCacheTime(ApiResponse response) {
                        // The response argument is unused, and every entry gets Integer.MAX_VALUE.
                        return Integer.MAX_VALUE;
                    }
                })
                .setCheckTimeProvider(new CheckTimeProvider() {
                    @Override
                    public int getCheckTime(ApiResponse response) {
                        // 24 * 60 * 60 gives 86400, independent of the response.
                        return 24 * 60 * 60;
                    }
                })
                .setCacheKeyProvider(new CacheKeyProvider() {
                    @Override
                    public String getCacheKey(String url) {
                        // The url is ignored, so repeated calls overwrite and read the same single
                        // entry.
                        return "get-hot-serial-list";
                    }
                })
                .setFallbackToCache(true)
                .build();
        // No query parameters are passed (null), so the result depends only on the path.
        return getPageModelData(strategy, "/api/open/v2/car-basic/get-hot-serial-list.htm",
                null,
                new HotSerialBrandResultEntityListParser());
    }
}
