package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.cache.CacheKeyProvider;

/** Key from the path and only those query parameters whose names match the pattern. */
public class ParamPatternCacheKeyProvider implements CacheKeyProvider {
    private final String namePattern;

    public ParamPatternCacheKeyProvider(String namePattern) {
        this.namePattern = namePattern;
    }

    @Override
    public String getCacheKey(String url) {
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        StringBuilder key = new StringBuilder(url.substring(0, q));
        char sep = '?';
        for (String param : url.substring(q + 1).split("&")) {
            int eq = param.indexOf('=');
            if ((eq < 0 ? param : param.substring(0, eq)).matches(namePattern)) {
                key.append(sep).append(param);
                sep = '&';
            }
        }
        return key.toString();
    }
}
