package com.megvii.meglive_sdk.util;

import android.os.Build;

import java.io.File;

/**
 * Devices whose camera is not trusted to deliver frames: models and brands listed here, rooted phones
 * (an su binary) and hooked ones (a hooking framework loaded). The lists start empty.
 */
public class DeviceChecker {
    static final String[] MODELS = {};
    static final String[] BRANDS = {};

    public static boolean matchesModel() {
        return listed(MODELS, Build.MODEL);
    }

    public static boolean matchesBrand() {
        return listed(BRANDS, Build.BRAND);
    }

    private static boolean listed(String[] list, String value) {
        for (String item : list) {
            if (item.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHooked() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
