package com.megvii.meglive_sdk.util;

import android.app.Activity;
import android.util.Log;

/** Trace of the silent liveness screen's steps, tagged with the screen it was attached to. */
public class DebugLog {
    private static String tag = "meglive";

    public static void attach(Activity activity) {
        tag = activity.getClass().getSimpleName();
    }

    public static void print(String message) {
        Log.d(tag, message);
    }
}
