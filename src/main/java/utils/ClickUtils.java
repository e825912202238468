package utils;

import android.os.SystemClock;

/** Tells a repeated tap within half a second of the last one. */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < MIN_INTERVAL;
        lastClick = now;
        return fast;
    }
}
