package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.cache.CacheKeyProvider;

/** Default key: the request path with its query. */
public class DefaultCacheKeyProvider implements CacheKeyProvider {
    @Override
    public String getCacheKey(String url) {
        return url;
    }
}
