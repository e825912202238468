package cn.callalin.calmetec.utils;

import app.hometab.WzConfigManager;

/**
 * Reads the module's online configuration once at start-up, then fetches the current one
 * (called on a background thread).
 */
public class CalmetecConfigInitializer {

    public static void init() {
        WzConfigManager.getInstance().refresh();
        WzConfigManager.getInstance().fetch();
    }
}
