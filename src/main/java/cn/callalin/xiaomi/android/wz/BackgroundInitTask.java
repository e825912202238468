package cn.callalin.xiaomi.android.wz;

/**
 * The background half of WeiZhangApplication's start-up, handed to CallalinConfig.execute.
 */
class BackgroundInitTask implements Runnable {

    private final WeiZhangApplication app;

    BackgroundInitTask(WeiZhangApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.initBackground();
    }
}
