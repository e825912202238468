package cn.callalin.android.core.api.cache;

/** Maps a request path (unsigned) to the key its response is stored under. */
public interface CacheKeyProvider {
    String getCacheKey(String url);
}
