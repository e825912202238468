package cn.callalin.android.core.utils;

public class LogUtils extends Logger {
    public static void e(Throwable t) {
        e("LogUtils", t);
    }

    public static void debug(String msg) {
        d("LogUtils", msg);
    }

    public static void warn() {
        w("LogUtils", "warning at " + new Throwable().getStackTrace()[1]);
    }
}
