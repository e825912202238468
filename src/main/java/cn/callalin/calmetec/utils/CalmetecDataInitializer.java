package cn.callalin.calmetec.utils;

/**
 * Background start-up of the module's local data: loads the preference store off the main thread.
 */
public class CalmetecDataInitializer {

    public static void init() {
        CalmetecPrefs.init();
    }
}
