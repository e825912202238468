package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheTimeProvider;

/** Default cache time: one week. */
public class DefaultCacheTimeProvider implements CacheTimeProvider {
    @Override
    public int getCacheTime(ApiResponse response) {
        return 7 * 24 * 3600;
    }
}
