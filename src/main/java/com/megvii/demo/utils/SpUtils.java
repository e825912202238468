/*
 * Reads and writes int, boolean and String values in one private SharedPreferences file named
 * sinhubSdk. The preferences object is cached statically by the first call that has a non-null
 * context. Every later call uses that cached object, even when it is given a null context.
 */
package com.megvii.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static final String NAME = "sinhubSdk";
    /**
     * Shared by all methods and never cleared once set, so the context argument of later calls is
     * ignored.
     */
    private static SharedPreferences preferences;

    public static int getInt(Context context, String key, int defaultValue) {
        if (preferences == null) {
            // Before the cache exists, a null context makes this return 0, whatever defaultValue
            // was given. getBoolean and getString likewise return false and the empty string, and
            // the put methods skip the write without any signal.
            if (context == null) {
                return 0;
            }

            preferences = context
                    .getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        if (preferences == null) {
            if (context == null) {
                return;
            }

            preferences = context
                    .getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        // commit writes synchronously and blocks the calling thread until the file is saved. Its
        // success flag is thrown away here.
        preferences.edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        if (preferences == null) {
            if (context == null) {
                return false;
            }

            preferences = context
                    .getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            if (context == null) {
                return;
            }

            preferences = context
                    .getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        if (preferences == null) {
            if (context == null) {
                return;
            }

            preferences = context
                    .getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        preferences.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        if (preferences == null) {
            if (context == null) {
                return "";
            }

            preferences = context
                    .getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return preferences.getString(key, defaultValue);
    }

}
