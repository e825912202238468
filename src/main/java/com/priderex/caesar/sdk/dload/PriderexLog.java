package com.priderex.caesar.sdk.dload;

import android.util.Log;

public class PriderexLog {
    private static final String TAG = "PriderexDid";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
