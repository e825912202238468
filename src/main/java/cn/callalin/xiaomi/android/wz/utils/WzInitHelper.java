package cn.callalin.xiaomi.android.wz.utils;

import cn.callalin.android.core.config.ConfigManager;

/**
 * Deferred parameter set-up, run off the UI thread a few seconds after the home screen opens:
 * reads the online parameters that the home tab looks up later.
 */
public class WzInitHelper {

    private static final String[] ONLINE_PARAMS = {"qgwzcx_desktop_icon"};

    private WzInitHelper() {
    }

    public static void init() {
        ConfigManager.getInstance().load(ONLINE_PARAMS);
    }
}
