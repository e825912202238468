package cn.callalin.xiaomi.android.wz.utils;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * When each plate was last queried for violations, and the last query of any plate.
 */
public class QueryTimeHelper {

    private static final String PREFS = "wz_query_time";
    private static final String KEY_LAST = "last_query_time";

    private QueryTimeHelper() {
    }

    public static long getLastQueryTime() {
        return PreferenceUtils.getLong(PREFS, KEY_LAST, 0L);
    }

    public static long getCarQueryTime(String carNo) {
        return PreferenceUtils.getLong(PREFS, carNo, 0L);
    }

    public static void saveCarQueryTime(String carNo, long time) {
        PreferenceUtils.putLong(PREFS, carNo, time);
        if (time > getLastQueryTime()) {
            PreferenceUtils.putLong(PREFS, KEY_LAST, time);
        }
    }
}
