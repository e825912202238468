package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/** How long (seconds) a response may be served from the cache at all. */
public interface CacheTimeProvider {
    int getCacheTime(ApiResponse response);
}
