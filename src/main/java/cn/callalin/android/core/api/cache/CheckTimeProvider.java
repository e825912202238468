package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/** How long (seconds) a cached response counts as fresh, so that AUTO asks the server no earlier. */
public interface CheckTimeProvider {
    int getCheckTime(ApiResponse response);
}
