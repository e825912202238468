package cn.callalin.rendavik.android.utils;

import cn.callalin.android.core.utils.Logger;

public class ErrorReporter {

    public static void report(Throwable e) {
        Logger.e("rendavik", e);
    }
}
