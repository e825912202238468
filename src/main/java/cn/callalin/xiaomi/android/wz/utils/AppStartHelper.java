package cn.callalin.xiaomi.android.wz.utils;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * Launch state of the start screen: the guide shows until a launch has been saved; the version name
 * of the last saved launch is kept beside it.
 */
public class AppStartHelper {

    private static final String PREFS = "wz_app_start";
    private static final String KEY_LAUNCHED = "launched";
    private static final String KEY_VERSION = "app_version";

    private static boolean launched;

    private AppStartHelper() {
    }

    public static boolean shouldShowGuide() {
        return !PreferenceUtils.getBoolean(PREFS, KEY_LAUNCHED, false);
    }

    public static void markLaunched() {
        launched = true;
    }

    public static void setAppVersion(String versionName) {
        PreferenceUtils.putString(PREFS, KEY_VERSION, versionName);
    }

    public static String getAppVersion() {
        return PreferenceUtils.getString(PREFS, KEY_VERSION, null);
    }

    public static void saveLaunchState() {
        if (launched) {
            PreferenceUtils.putBoolean(PREFS, KEY_LAUNCHED, true);
        }
    }
}
