package cn.callalin.android.core.stat.oort.g;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Event timers: {@link #start} starts the timer of an event and name, {@link #stop} stops it and gives the elapsed time.
 */
public class EventTimer {

    private static final Map<String, Long> STARTS = new HashMap<String, Long>();

    private final long duration;

    private EventTimer(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public static synchronized void start(String eventId, String name) {
        STARTS.put(eventId + "|" + name, SystemClock.elapsedRealtime());
    }

    /** Stops the timer; the duration is 0 when it was not started. */
    public static synchronized EventTimer stop(String eventId, String name) {
        Long start = STARTS.remove(eventId + "|" + name);
        return new EventTimer(start == null ? 0L : SystemClock.elapsedRealtime() - start);
    }
}
