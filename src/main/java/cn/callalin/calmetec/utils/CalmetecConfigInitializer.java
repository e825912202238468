package cn.callalin.calmetec.utils;

import app.hometab.WzConfigManager;

/**
 * Reads the module's online configuration once at start-up.
 */
public class CalmetecConfigInitializer {

    public static void init() {
        WzConfigManager.getInstance().refresh();
    }
}
