package cn.callalin.android.core.stat.oort.g;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Event timers: L starts the timer of an event and name, M stops it and gives the elapsed time.
 */
public class b {

    private static final Map<String, Long> STARTS = new HashMap<String, Long>();

    private final long duration;

    private b(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public static synchronized void L(String eventId, String name) {
        STARTS.put(eventId + "|" + name, SystemClock.elapsedRealtime());
    }

    /** Stops the timer; the duration is 0 when it was not started. */
    public static synchronized b M(String eventId, String name) {
        Long start = STARTS.remove(eventId + "|" + name);
        return new b(start == null ? 0L : SystemClock.elapsedRealtime() - start);
    }
}
