package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/** One cached response with its expiry (cache) and freshness (check) times in epoch ms. */
public class CacheEntry {
    private ApiResponse response;
    private long cacheTimestampMs;
    private long checkTimestampMs;

    public void setResponse(ApiResponse response) {
        this.response = response;
    }

    public ApiResponse getResponse() {
        return response;
    }

    public long getCacheTimestampMs() {
        return cacheTimestampMs;
    }

    public void setCacheTimestampMs(long cacheTimestampMs) {
        this.cacheTimestampMs = cacheTimestampMs;
    }

    public long getCheckTimestampMs() {
        return checkTimestampMs;
    }

    public void setCheckTimestampMs(long checkTimestampMs) {
        this.checkTimestampMs = checkTimestampMs;
    }
}
