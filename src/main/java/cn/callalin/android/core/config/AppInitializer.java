package cn.callalin.android.core.config;

import cn.callalin.android.core.utils.ThreadUtils;

public abstract class AppInitializer {

    private boolean foregroundInitialized = false;

    private boolean backgroundInitialized = false;

    public final void initForeground() {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("只能在主线程执行");
        }
        if (!foregroundInitialized) {
            foregroundInitialized = true;
            onInitForeground();
        }
    }

    public final synchronized void initBackground() {
        if (ThreadUtils.isMainThread()) {
            throw new RuntimeException("只能在异步线程执行");
        }
        if (!backgroundInitialized) {
            backgroundInitialized = true;
            onInitBackground();
        }
    }

    protected abstract void onInitForeground();

    protected abstract void onInitBackground();
}
