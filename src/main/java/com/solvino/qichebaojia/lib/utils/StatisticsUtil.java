package com.solvino.qichebaojia.lib.utils;

import android.content.Context;

import cn.callalin.android.core.stat.oort.b.a;
import cn.callalin.android.core.utils.at;
import cn.callalin.android.core.utils.k;

public class StatisticsUtil {
    public static final String FROM = "from";
    private static String from = "";

    public static String getFrom() {
        return from;
    }

    public static void setFrom(String from) {
        // The new value is kept only when at.dA(from) is true; otherwise the previous prefix stays
        // in place, so callers cannot reset it here and must use clearFrom.
        if (!at.dA(from)) {
            return;
        }
        StatisticsUtil.from = from;
    }

    public static void clearFrom() {
        from = "";
    }

    public static void onEvent(Context context, String key) {
        // Every event name is the current prefix followed by the key, so a prefix left set by an
        // earlier screen changes the name of every later event.
        String event = getFrom() + key;
        k.d("mcbd-statistic", event);
        a.onEvent(context, "maichebaodian", event);
    }

    public static void onEventStart(Context context, String key) {
        String event = getFrom() + key;
        k.d("mcbd-statistic", event);
        a.onEventStart(context, "maichebaodian", event);
    }

    public static void onEventEnd(Context context, String key) {
        String event = getFrom() + key;
        k.d("mcbd-statistic", event);
        a.onEventEnd(context, "maichebaodian", event);
    }

    public static void onEventDuration(Context context, String key, long duration) {
        String event = getFrom() + key;
        k.d("mcbd-statistic", event + ":" + duration);
        a.onEventDuration(context, "maichebaodian", event, duration);
    }

    /**
     * The event is passed to onEvent only when the monitor returned for this name runs the
     * callback, and nothing is reported when n returns null.
     */
    public static void onUVEvent(final Context context, final String key) {
        final String event = getFrom() + key;
        k.d("mcbd-statistic", event);
        cn.callalin.android.core.g.a.a_2 monitor = cn.callalin.android.core.g.a.a_2.n(context, event);
        if (monitor != null) {
            monitor.b(new Runnable() {
                @Override
                public void run() {
                    // The callback receives the already prefixed name, and onEvent adds getFrom()
                    // again, so a non-empty prefix appears twice in the reported name.
                    onEvent(context, event);
                }
            });
        }
    }
}
