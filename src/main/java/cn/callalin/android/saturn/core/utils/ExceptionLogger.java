package cn.callalin.android.saturn.core.utils;

import cn.callalin.android.core.utils.Logger;

/**
 * 社区模块的异常日志
 */
public class ExceptionLogger {

    private static final String TAG = "saturn";

    public static void e(Throwable t) {
        Logger.e(TAG, String.valueOf(t), t);
    }

    public static void e(String msg) {
        Logger.e(TAG, msg);
    }
}
