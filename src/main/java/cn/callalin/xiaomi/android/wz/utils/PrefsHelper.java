package cn.callalin.xiaomi.android.wz.utils;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * Numbers kept per ad slot id, e.g. when the red dot of a slot was last dismissed.
 */
public class PrefsHelper {

    private static final String PREFS = "wz_prefs_helper";

    private PrefsHelper() {
    }

    public static long getLongValue(int key) {
        return PreferenceUtils.getLong(PREFS, String.valueOf(key), 0L);
    }

    public static void putLongValue(int key, long value) {
        PreferenceUtils.putLong(PREFS, String.valueOf(key), value);
    }
}
