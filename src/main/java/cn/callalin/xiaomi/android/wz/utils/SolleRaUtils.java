package cn.callalin.xiaomi.android.wz.utils;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * Whether the user has a car verified for the car-owner (SolleRa) pages; kept in memory after
 * init() and mirrored to preferences.
 */
public class SolleRaUtils {

    private static final String PREFS = "wz_sollera";
    private static final String KEY_VERIFIED = "has_verified_car";

    private static volatile boolean hasVerifiedCar;

    private SolleRaUtils() {
    }

    public static void init() {
        hasVerifiedCar = PreferenceUtils.getBoolean(PREFS, KEY_VERIFIED, false);
    }

    public static boolean hasVerifiedCar() {
        return hasVerifiedCar;
    }

    public static void setHasVerifiedCar(boolean verified) {
        hasVerifiedCar = verified;
        PreferenceUtils.putBoolean(PREFS, KEY_VERIFIED, verified);
    }
}
