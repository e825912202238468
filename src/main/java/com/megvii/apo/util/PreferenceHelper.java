/*
 * Saves and reads single values of five boxed types (Integer, Boolean, String, Float and Long) in
 * one private SharedPreferences file named "m_p_f". The typed setter or getter is chosen by the
 * runtime simple class name of the value or the default. Writes go through apply, so they finish
 * in the background, and reads return the stored value when one exists, else the supplied default.
 * Every failure, including a null value or default, is caught and handed to ErrorLogger instead of
 * being thrown.
 */
package com.megvii.apo.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {
    // Stores the value with the setter that matches its boxed type
    public static void putPreference(Context context, String key, Object value) {
        try {
            // A null value throws here, the catch logs it, and nothing is written. A type outside
            // the five branches falls through them all, so apply commits an empty edit.
            String simpleName = value.getClass().getSimpleName();
            SharedPreferences.Editor edit = context.getSharedPreferences("m_p_f", 0).edit();
            if ("Integer".equals(simpleName)) {
                edit.putInt(key, ((Integer) value).intValue());
            } else if ("Boolean".equals(simpleName)) {
                edit.putBoolean(key, ((Boolean) value).booleanValue());
            } else if ("String".equals(simpleName)) {
                edit.putString(key, (String) value);
            } else if ("Float".equals(simpleName)) {
                edit.putFloat(key, ((Float) value).floatValue());
            } else if ("Long".equals(simpleName)) {
                edit.putLong(key, ((Long) value).longValue());
            }
            edit.apply();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    // Reads a value of the default's type, falling back to the default
    public static Object getPreference(Context context, String key, Object defaultValue) {
        try {
            String simpleName = defaultValue.getClass().getSimpleName();
            SharedPreferences sharedPreferences = context.getSharedPreferences("m_p_f", 0);
            if ("Integer".equals(simpleName)) {
                // If the key holds a value of a different type, the typed getter throws. The catch
                // logs it and the default is returned unchanged.
                defaultValue = Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultValue).intValue()));
            } else if ("Boolean".equals(simpleName)) {
                defaultValue = Boolean.valueOf(sharedPreferences.getBoolean(key, Boolean.valueOf(defaultValue.toString()).booleanValue()));
            } else if ("String".equals(simpleName)) {
                defaultValue = sharedPreferences.getString(key, (String) defaultValue);
            } else if ("Float".equals(simpleName)) {
                defaultValue = Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultValue).floatValue()));
            } else if ("Long".equals(simpleName)) {
                defaultValue = Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultValue).longValue()));
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // A null default throws on getClass and is returned as null after logging. Defaults of
        // unsupported types come back unchanged.
        return defaultValue;
    }
}
