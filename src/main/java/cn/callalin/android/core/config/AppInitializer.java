/*
 * Static facade over CallalinConfig for the context, background execution, delayed posting and
 * config lookups. It is also a base class for one-shot app initialisation split by thread.
 * Subclasses implement onInitForeground and onInitBackground. The final initForeground and
 * initBackground methods check which thread they run on and let each hook run at most once per
 * instance.
 */
package cn.callalin.android.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.callalin.android.core.utils.ThreadUtils;

public abstract class AppInitializer {

    public static Activity currentActivity;

    public static void init(Application application) {
        CallalinConfig.init(application);
    }

    public static Context getContext() {
        return CallalinConfig.getContext();
    }

    public static void execute(Runnable runnable) {
        CallalinConfig.execute(runnable);
    }

    public static void postOnUiDelayed(Runnable runnable, long delayMillis) {
        CallalinConfig.postDelayed(runnable, delayMillis);
    }

    public static String getConfigValue(String key) {
        return CallalinConfig.getConfigValue(key);
    }

    public static Drawable getDrawableByName(String name) {
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable of that name exists in the app package, so an
        // unknown name yields null instead of a failed resource lookup.
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    private boolean foregroundInitialized = false;

    private boolean backgroundInitialized = false;

    public final void initForeground() {
        if (!ThreadUtils.isMainThread()) {
            // The check throws before the flag is touched, so a wrong-thread call leaves the hook
            // still runnable later from the correct thread.
            throw new RuntimeException("只能在主线程执行");
        }
        if (!foregroundInitialized) {
            foregroundInitialized = true;
            onInitForeground();
        }
    }

    /**
     * synchronized so that two worker threads racing here cannot both see the flag as false and
     * run onInitBackground twice. initForeground has no lock because it only proceeds on the main
     * thread.
     */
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
