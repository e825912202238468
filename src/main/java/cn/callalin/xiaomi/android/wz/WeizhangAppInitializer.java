package cn.callalin.xiaomi.android.wz;

import android.app.Application;

/**
 * Start-up of the app shell (cn.callalin.wz.android.app.MyApplication): initForeground2 on the main
 * thread, initBackground2 on a worker thread. The steps are those of WeiZhangApplication, run over
 * the shell's context.
 */
public class WeizhangAppInitializer {

    private static WeiZhangApplication app;

    private static synchronized WeiZhangApplication of(Application base) {
        if (app == null) {
            app = new WeiZhangApplication();
            app.attachBaseContext(base);
        }
        return app;
    }

    public static void initForeground2(Application base) {
        of(base).initForeground();
    }

    public static void initBackground2(Application base) {
        of(base).initBackground();
    }
}
