package com.megvii.meglive_sdk.util;

import android.util.Log;

/** Log lines of the liveness screens. */
public class LivenessLogger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }
}
