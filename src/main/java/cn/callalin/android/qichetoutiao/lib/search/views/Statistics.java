package cn.callalin.android.qichetoutiao.lib.search.views;

import java.util.Collections;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Search page events that carry the link's statistics key; the "once" form counts a user only the
 * first time.
 */
class Statistics {
    private static final String GROUP = "汽车头条";
    private static final String PREF = "toutiao_search_statistics";

    static void onEventEx(String event, String key) {
        StatisticsUtils.onEvent(GROUP, event, Collections.singletonMap("key", key), 0L);
    }

    static void onEventExOnce(String event, String key) {
        String name = event + "|" + key;
        if (!PreferenceUtils.getBoolean(PREF, name, false)) {
            PreferenceUtils.putBoolean(PREF, name, true);
            onEventEx(event, key);
        }
    }
}
