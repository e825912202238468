package cn.callalin.android.core.utils;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtils {

    private static final String TAG = "statistics";
    private static final Map<String, Long> STARTS = new HashMap<>();

    public static void onEvent(String group, String event, Map<String, ?> properties, long duration) {
        Logger.i(TAG, group + " | " + event + (properties == null ? "" : " | " + properties) + (duration > 0 ? " | " + duration + "ms" : ""));
    }

    public static void logEvent(String group, String event, Map<String, ?> properties, long duration) {
        onEvent(group, event, properties, duration);
    }

    public static void onEvent(String group, String event) {
        onEvent(group, event, null, 0L);
    }

    public static void onEvent(String event) {
        onEvent("core", event, null, 0L);
    }

    public static void onEvent(Context context, String group, String event) {
        onEvent(group, event, null, 0L);
    }

    public static void onEventStart(Context context, String group, String event) {
        synchronized (STARTS) {
            STARTS.put(group + event, SystemClock.elapsedRealtime());
        }
    }

    public static void onEventEnd(Context context, String group, String event) {
        Long start;
        synchronized (STARTS) {
            start = STARTS.remove(group + event);
        }
        onEvent(group, event, null, start == null ? 0L : SystemClock.elapsedRealtime() - start);
    }
}
