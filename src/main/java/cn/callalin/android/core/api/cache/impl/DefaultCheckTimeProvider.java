package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

/** Default check time: ten minutes. */
public class DefaultCheckTimeProvider implements CheckTimeProvider {
    @Override
    public int getCheckTime(ApiResponse response) {
        return 10 * 60;
    }
}
