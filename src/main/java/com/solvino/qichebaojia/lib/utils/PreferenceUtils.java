package com.solvino.qichebaojia.lib.utils;

/**
 * The car library's own settings, kept in the "mcbd" preferences file.
 */
public class PreferenceUtils {
    private static final String NAME = "mcbd";

    public static void putBoolean(String key, boolean value) {
        cn.callalin.android.core.utils.PreferenceUtils.putBoolean(NAME, key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return cn.callalin.android.core.utils.PreferenceUtils.getBoolean(NAME, key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return cn.callalin.android.core.utils.PreferenceUtils.getInt(NAME, key, defaultValue);
    }

    public static void putInt(String key, int value) {
        cn.callalin.android.core.utils.PreferenceUtils.putInt(NAME, key, value);
    }
}
