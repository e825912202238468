package cn.callalin.android.saturn.core.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 防连点：同一动作一秒内只放行一次
 */
public class ActionGuard {
    private static final long WINDOW_MILLIS = 1000L;
    private static final Map<String, Long> LAST = new HashMap<String, Long>();

    public static synchronized boolean isBlocked(String action) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST.get(action);
        if (last != null && now - last < WINDOW_MILLIS) {
            return true;
        }
        LAST.put(action, now);
        return false;
    }
}
