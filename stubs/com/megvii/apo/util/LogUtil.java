// Stand-in for the Megvii APO SDK's log helper (com.megvii.apo.util.LogUtil): writes to android.util.Log.
package com.megvii.apo.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "MegviiApo";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
