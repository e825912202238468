package com.cmcm.cmgame.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The game SDK's own preferences. */
public class PrefsStore {
    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences("cmgamesdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
