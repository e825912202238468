package cn.callalin.android.core.utils;

public class ToastUtils extends ThreadUtils {

    public static void runDelayed(Runnable r, long delayMillis) {
        postDelayed(r, delayMillis);
    }
}
