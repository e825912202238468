package cn.callalin.calmetec.utils;

import android.app.Application;

/**
 * Start-up of the violation module: the moon entry and the jifen (points) events it reports.
 */
public class CalmetecAppInitializer {

    public static void init(Application app) {
        MoonManager.init(app);
        JifenEventReporter.init();
    }
}
