package util;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.callalin.android.core.utils.StatisticsUtils;

/** Events of the parallel-import pages, with optional named values ("double4" = product id...). */
public class EventStatistics {
    private static final String GROUP = "parallelvehicle";

    public static void onEvent(String event, Pair<?, ?>... params) {
        Map<String, Object> properties = null;
        if (params != null && params.length > 0) {
            properties = new LinkedHashMap<>();
            for (Pair<?, ?> p : params) {
                if (p != null) {
                    properties.put(String.valueOf(p.first), p.second);
                }
            }
        }
        StatisticsUtils.onEvent(GROUP, event, properties, 0L);
    }

    public static void onEventWithParam(String event, Pair<?, ?>... params) {
        onEvent(event, params);
    }

    public static void onEventWithParams(String event, Pair<?, ?>... params) {
        onEvent(event, params);
    }

    public static void onEventWithProperties(String event, Pair<?, ?>... params) {
        onEvent(event, params);
    }
}
