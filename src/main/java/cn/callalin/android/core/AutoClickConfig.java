package cn.callalin.android.core;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Debug switch for automatic clicks, kept across launches.
 */
public class AutoClickConfig {

    private static final String PREFS = "core_auto_click";

    public static boolean isEnabled() {
        Context context = CallalinConfig.getContext();
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    public static void setEnabled(boolean enabled) {
        CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }
}
