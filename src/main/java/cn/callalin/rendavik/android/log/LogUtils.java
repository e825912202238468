package cn.callalin.rendavik.android.log;

import cn.callalin.android.core.utils.Logger;

public class LogUtils {
    private static final String TAG = "rendavik";

    public static void logd(String msg) {
        Logger.d(TAG, msg);
    }

    public static void loge(String msg, Throwable e) {
        Logger.e(TAG, msg, e);
    }
}
