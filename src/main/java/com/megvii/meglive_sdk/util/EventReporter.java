package com.megvii.meglive_sdk.util;

import java.util.ArrayList;
import java.util.List;

/** Keeps the events of the liveness session; dumpEvents gives them as one log that goes into the result and starts the next session empty. */
public class EventReporter {
    private static final List<String> EVENTS = new ArrayList<>();

    public static synchronized void report(String event) {
        if (event != null) {
            EVENTS.add(event);
        }
    }

    public static synchronized String dumpEvents() {
        String log = "[" + android.text.TextUtils.join(",", EVENTS) + "]";
        EVENTS.clear();
        return log;
    }
}
