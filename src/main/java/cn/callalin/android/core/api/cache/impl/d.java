package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.cache.g;

/** Default key: the request path with its query. */
public class d implements g {
    @Override
    public String getCacheKey(String url) {
        return url;
    }
}
