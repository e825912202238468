package com.solvino.qichebaojia.lib.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: a click within the interval after the last accepted one is too fast.
 */
public class OnClickUtils {

    private static long lastClickTime;

    public static boolean isOnClickTooFast() {
        return isOnClickTooFast(500);
    }

    public static synchronized boolean isOnClickTooFast(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
