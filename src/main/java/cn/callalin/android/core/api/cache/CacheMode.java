package cn.callalin.android.core.api.cache;

/**
 * AUTO: a cached copy younger than its check time is used without a request; REMOTE_FIRST_WITH_TIMEOUT:
 * the server is asked first (within the config's timeout); NO_CACHE: always the server, nothing stored.
 */
public enum CacheMode {
    AUTO,
    REMOTE_FIRST_WITH_TIMEOUT,
    NO_CACHE
}
