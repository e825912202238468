package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;


public class ThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable r) {
        HANDLER.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        HANDLER.postDelayed(r, delayMillis);
    }

    public static void postOnUiDelayed(Runnable r, long delayMillis) {
        postDelayed(r, delayMillis);
    }

    public static void runOnUiThreadDelayed(Runnable r, long delayMillis) {
        postDelayed(r, delayMillis);
    }

    public static void runOnUiThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }

    public static void postOnUiThread(Runnable r) {
        runOnUiThread(r);
    }

    public static void removeCallbacks(Runnable r) {
        HANDLER.removeCallbacks(r);
    }

    public static void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CallalinConfig.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(String msg) {
        toast(msg);
    }
}
