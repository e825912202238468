package cn.callalin.android.busybox.lib.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Time passed since a product's countdown was first shown, so a remaining time given by the
 * server keeps shrinking while the app runs.
 */
public class TimeCalculator {
    private static final Map<Long, Long> START = new HashMap<Long, Long>();

    public long getTimeOffset(long productId) {
        synchronized (START) {
            Long start = START.get(productId);
            long now = SystemClock.elapsedRealtime();
            if (start == null) {
                START.put(productId, now);
                return 0;
            }
            return now - start;
        }
    }
}
