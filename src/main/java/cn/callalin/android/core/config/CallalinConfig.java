package cn.callalin.android.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide context, threads and the activity on top.
 */
public class CallalinConfig {

    public static boolean DEBUG = false;

    private static final CallalinConfig INSTANCE = new CallalinConfig();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Context context;
    private static WeakReference<Activity> currentActivity;
    private static int launchCount;
    private static String installTime;

    public static synchronized void init(Application application) {
        if (context == application) {
            return;
        }
        context = application;
        SharedPreferences prefs = getPreferences();
        launchCount = prefs.getInt("launch_count", 0);
        installTime = prefs.getString("install_time", null);
        if (installTime == null) {
            installTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        }
        prefs.edit().putInt("launch_count", launchCount + 1).putString("install_time", installTime).apply();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                currentActivity = new WeakReference<Activity>(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<Activity>(activity);
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (getCurrentActivity() == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static CallalinConfig getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    public static Activity getCurrentActivity() {
        WeakReference<Activity> ref = currentActivity;
        return ref == null ? null : ref.get();
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /** Posts to the main thread (queued, also when called on it). */
    public static void postOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postOnUiThread(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static LocalBroadcastManager getBroadcastManager() {
        return LocalBroadcastManager.getInstance(context);
    }

    public static SharedPreferences getPreferences() {
        return context.getSharedPreferences("core_config", Context.MODE_PRIVATE);
    }

    /** Launches before this one; 0 on the first launch after install. */
    public static int getLaunchCount() {
        return launchCount;
    }

    /** First launch time, "yyyy-MM-dd HH:mm:ss". */
    public static String getInstallTime() {
        return installTime;
    }

    public static String getConfigValue(String key) {
        return ConfigManager.getInstance().getString(key);
    }

    public boolean isInternalUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("callalin.cn") || host.endsWith(".callalin.cn") || host.endsWith(".example"));
    }

    public boolean shouldAppendParams(String url) {
        return isInternalUrl(url);
    }
}
