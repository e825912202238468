package cn.callalin.xiaomi.android.wz.config;

/**
 * City codes shared by the legacy screens.
 */
public class CityCodes {

    /** The city the weather screen was last switched to. */
    public static String currentCityCode;
}
