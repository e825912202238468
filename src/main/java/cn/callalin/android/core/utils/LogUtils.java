package cn.callalin.android.core.utils;

public class LogUtils extends Logger {
    public static void e(Throwable t) {
        e("LogUtils", t);
    }
}
