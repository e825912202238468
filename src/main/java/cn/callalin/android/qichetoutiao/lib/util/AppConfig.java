package cn.callalin.android.qichetoutiao.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.QCConst;

/**
 * 头条的阅读设置：夜间模式、正文字号、亮度、工具栏固定
 */
public class AppConfig {
    private static final String PREFS = "toutiao__config";

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isNightMode() {
        return prefs().getBoolean("night_mode", false);
    }

    public static void setNightMode(boolean nightMode) {
        prefs().edit().putBoolean("night_mode", nightMode).apply();
    }

    /** The ordinal of a QCConst.TextSize. */
    public static int getTextSize() {
        return prefs().getInt("text_size", QCConst.TextSize.MIDDLE.ordinal());
    }

    public static void setTextSize(int textSize) {
        prefs().edit().putInt("text_size", textSize).apply();
    }

    /** The saved screen brightness 0..255, or -1 when none is saved. */
    public static int getCfgBrightness() {
        return prefs().getInt("brightness", -1);
    }

    public static void setCfgBrightness(int brightness) {
        prefs().edit().putInt("brightness", brightness).apply();
    }

    /** True when the detail page's tool bar stays fixed instead of following the scroll. */
    public static boolean getMenuState() {
        return prefs().getBoolean("menu_state", false);
    }

    public static void setMenuState(boolean fixed) {
        prefs().edit().putBoolean("menu_state", fixed).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The index of the day or night style of ThemeManager. */
    public static int getTheme() {
        return prefs().getInt("theme", 0);
    }

    public static void setTheme(int theme) {
        prefs().edit().putInt("theme", theme).apply();
    }

    public static String getConfigFlag() {
        return CallalinConfig.getConfigValue("toutiao_config_flag");
    }
}
