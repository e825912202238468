package cn.callalin.android.core.config;

import android.app.Application;

/**
 * Application base: initForeground runs on the main thread in onCreate, initBackground then
 * runs on a worker thread.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CallalinConfig.init(this);
        initForeground();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                initBackground();
            }
        });
    }

    protected void initForeground() {
    }

    protected void initBackground() {
    }
}
