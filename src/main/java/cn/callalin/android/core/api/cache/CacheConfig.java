package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.impl.DefaultCheckTimeProvider;
import cn.callalin.android.core.api.cache.impl.DefaultCacheKeyProvider;
import cn.callalin.android.core.api.cache.impl.ResponseStore;
import cn.callalin.android.core.config.CallalinConfig;

/** Cache config of a request: mode, times, key, store; built with {@link CacheConfig.Builder}. */
public class CacheConfig {
    private final CacheMode mode;
    private final CacheTimeProvider cacheTime;
    private final CheckTimeProvider checkTime;
    private final CacheKeyProvider cacheKey;
    private final ResponseStore store;
    private final long timeoutMs;
    private final boolean fallbackToCache;

    private CacheConfig(Builder builder) {
        mode = builder.mode;
        cacheTime = builder.cacheTime;
        checkTime = builder.checkTime;
        cacheKey = builder.cacheKey;
        store = builder.store;
        timeoutMs = builder.timeoutMs;
        fallbackToCache = builder.fallbackToCache;
    }

    /** The default config: AUTO with the default times and key, in the default store. */
    public static CacheConfig getDefault() {
        return new Builder().setFallbackToCache(true).build();
    }

    public CacheMode getMode() {
        return mode;
    }

    public CacheTimeProvider getCacheTimeProvider() {
        return cacheTime;
    }

    public CheckTimeProvider getCheckTimeProvider() {
        return checkTime;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    /** Whether a cached copy (not past its cache time) answers when the server cannot be reached. */
    public boolean isFallbackToCache() {
        return fallbackToCache;
    }

    public String getCacheKey(String url) {
        return cacheKey.getCacheKey(url);
    }

    /**
     * With no store set, the app's api-cache directory, where start-up copies of bundled responses
     * are written (process memory before the app's context is set).
     */
    private ResponseStore store() {
        if (store != null) {
            return store;
        }
        return CallalinConfig.getContext() == null ? ResponseStore.memory()
                : new ResponseStore.Builder().setDirectory(CacheUtils.getCacheDirectory(CallalinConfig.getContext()).getAbsolutePath()).build();
    }

    public CacheEntry get(String url) {
        return store().get(getCacheKey(url));
    }

    /** Stores an entry under the key made from url. */
    public void put(String url, CacheEntry entry) {
        store().put(getCacheKey(url), entry);
    }

    /** Stores response with timestamps from now and this config's times. */
    public void put(String url, ApiResponse response) {
        long now = System.currentTimeMillis();
        CacheEntry entry = new CacheEntry();
        entry.setResponse(response);
        entry.setCacheTimestampMs(now + cacheTime.getCacheTime(response) * 1000L);
        entry.setCheckTimestampMs(now + checkTime.getCheckTime(response) * 1000L);
        put(url, entry);
    }

    public static class Builder {
        private CacheMode mode = CacheMode.AUTO;
        private CacheTimeProvider cacheTime = new cn.callalin.android.core.api.cache.impl.DefaultCacheTimeProvider();
        private CheckTimeProvider checkTime = new DefaultCheckTimeProvider();
        private CacheKeyProvider cacheKey = new DefaultCacheKeyProvider();
        private ResponseStore store;
        private long timeoutMs = 5000L;
        private boolean fallbackToCache;

        public Builder setCacheMode(CacheMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setCacheTimeProvider(CacheTimeProvider cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public Builder setCheckTimeProvider(CheckTimeProvider checkTime) {
            this.checkTime = checkTime;
            return this;
        }

        public Builder setCacheKeyProvider(CacheKeyProvider cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder setStore(ResponseStore store) {
            this.store = store;
            return this;
        }

        /** Timeout of the server request in REMOTE_FIRST_WITH_TIMEOUT mode. */
        public Builder setTimeoutMs(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setFallbackToCache(boolean fallbackToCache) {
            this.fallbackToCache = fallbackToCache;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
