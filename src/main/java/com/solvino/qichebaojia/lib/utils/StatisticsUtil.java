/*
 * Reports analytics events to StatisticsUtils under the group "maichebaodian", each name built as
 * a shared static prefix plus the caller's key and logged first. The prefix is process-wide, so
 * setFrom changes it for every later event until clearFrom resets it. It must therefore be set
 * before the events it should mark.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.Context;

import cn.callalin.android.core.once.Once;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

public class StatisticsUtil {
    public static final String FROM = "from";
    private static String from = "";

    public static String getFrom() {
        return from;
    }

    public static void setFrom(String from) {
        // Empty values are ignored and the previous prefix is kept; only clearFrom resets it.
        if (!StringUtils.isNotEmpty(from)) {
            return;
        }
        StatisticsUtil.from = from;
    }

    public static void clearFrom() {
        from = "";
    }

    public static void onEvent(Context context, String key) {
        // With prefix "home_" and key "click" the reported name is "home_click"; with no prefix it
        // is just the key.
        String event = getFrom() + key;
        Logger.d("mcbd-statistic", event);
        StatisticsUtils.onEvent(context, "maichebaodian", event);
    }

    public static void onEventStart(Context context, String key) {
        String event = getFrom() + key;
        Logger.d("mcbd-statistic", event);
        StatisticsUtils.onEventStart(context, "maichebaodian", event);
    }

    public static void onEventEnd(Context context, String key) {
        String event = getFrom() + key;
        Logger.d("mcbd-statistic", event);
        StatisticsUtils.onEventEnd(context, "maichebaodian", event);
    }

    public static void onEventDuration(Context context, String key, long duration) {
        String event = getFrom() + key;
        Logger.d("mcbd-statistic", event + ":" + duration);
        // This overload takes no Context and passes null beside the duration.
        StatisticsUtils.onEvent("maichebaodian", event, null, duration);
    }

    public static void onUVEvent(final Context context, final String key) {
        final String event = getFrom() + key;
        Logger.d("mcbd-statistic", event);
        // If no Once task can be made for the name, nothing is reported.
        Once.Task monitor = Once.Task.of(context, event);
        if (monitor != null) {
            monitor.runOnce(new Runnable() {
                @Override
                public void run() {
                    // The callback reports the already prefixed name directly, so the prefix
                    // appears once in the reported name.
                    StatisticsUtils.onEvent(context, "maichebaodian", event);
                }
            });
        }
    }
}
