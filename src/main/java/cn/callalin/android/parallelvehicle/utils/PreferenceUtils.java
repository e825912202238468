package cn.callalin.android.parallelvehicle.utils;

public class PreferenceUtils {
    private static final String NAME = "parallel_vehicle";

    public static boolean getBoolean(String key, boolean defaultValue) {
        return cn.callalin.android.core.utils.PreferenceUtils.getBoolean(NAME, key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        cn.callalin.android.core.utils.PreferenceUtils.putBoolean(NAME, key, value);
    }

    public static void putLong(String key, long value) {
        cn.callalin.android.core.utils.PreferenceUtils.putLong(NAME, key, value);
    }
}
