/*
 * Records timed and untimed analytics events under the fixed group "saturn" and hands them to
 * StatisticsUtils.onEvent. A shared static map holds start times. begin stores one per key, and
 * endAndEvent removes it and turns it into a duration before reporting. Plain doEvent calls report
 * -1 as the duration, and doDelayEvent debounces events through a main-thread Handler keyed by
 * group name. In debug builds with the toast flag set, each event with a non-empty type is also
 * logged and shown as a toast.
 */
package cn.callalin.android.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Saturn 事件统计
 */
public class IMSaturnStatistics {
    /**
     * Start timestamps from elapsedRealtime, keyed by event key. An entry lives from begin until
     * the matching end, and calling begin twice for one key overwrites the earlier start.
     */
    private static Map<String, Long> times = new HashMap<String, Long>();
    /**
     * Bound to the main looper, so delayed events from doDelayEvent run on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static String GROUP = "saturn";
    /**
     * 是否显示统计信息
     */
    public static boolean SATURN_STATISTICS_TOAST_SHOW = false;

    public static void begin(String key) {
        if (!TextUtils.isEmpty(key)) {
            times.put(key, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Returns the milliseconds since the matching begin and removes that entry, so a second end
     * for the same key returns 0. An empty or never-begun key also gives 0. For example, begin at
     * 1000 ms and end at 1350 ms gives 350.
     */
    private static long end(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        long duration = 0;
        try {
            Long l = times.get(key);
            if (l != null) {
                times.remove(key);
                duration = SystemClock.elapsedRealtime() - l;
            }
        } catch (Exception e) {
        }

        return duration;
    }

    public static void endAndEvent(String key, String... values) {
        long duration = end(key);
        doEvent(key, duration, values);

    }

    public static void doEvent(String key, String... values) {
        // -1 marks an event that has no measured duration.
        doEvent(key, -1, values);
    }

    public static void doEvent(String key, long duration, String... values) {
        Map<String, Object> properties = genProperties(key, values);
        doEvent(GROUP, key, properties, duration);
    }

    public static void doEvent(final String millestoneKey,
                               final String type,
                               final Map<String, Object> properties,
                               final long duration) {
        StatisticsUtils.onEvent(millestoneKey, type, properties, duration);
        // The event is always reported above. The toast path then runs only in debug builds with
        // SATURN_STATISTICS_TOAST_SHOW set and a non-empty type.
        if (CallalinConfig.isDebug() && SATURN_STATISTICS_TOAST_SHOW) {
            if (StringUtils.isNotEmpty(type)) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder sb = new StringBuilder();
                        if (properties != null) {
                            Set<Map.Entry<String, Object>> entrySet = properties.entrySet();
                            for (Map.Entry<String, Object> entry : entrySet) {
                                // Each top-level property goes on its own line. With properties
                                // from genProperties there is a single entry, and the nested map
                                // is printed through its toString.
                                sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
                            }
                        }
                        sb.append("duration=" + duration + "\n");
                        Log.d("saturn-statistics", sb.toString());
                        Toast.makeText(CallalinConfig.getContext(), sb.toString(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * 延时统计，同一 groupName 未执行的统计会被新的调用取代
     *
     * @param groupName
     * @param delayMills
     * @param values
     */
    public static void doDelayEvent(final String groupName, int delayMills, final String... values) {
        if (StringUtils.isEmpty(groupName)) {
            return;
        }
        // groupName doubles as the message token, so a still-pending event for the same group is
        // dropped before the new one is posted. For example, calls at 0 ms and 100 ms with a 200
        // ms delay report once, at 300 ms, with the second call's values.
        handler.removeCallbacksAndMessages(groupName);
        // postAtTime measures against uptimeMillis, so the target time has to come from that same
        // clock.
        long curt = SystemClock.uptimeMillis();
        long ct = curt + (delayMills);

        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                doEvent(groupName, values);
            }
        }, groupName, ct);


    }

    /**
     * 延时 200毫秒统计
     *
     * @param groupName
     * @param values
     */
    public static void doDelayEvent(final String groupName, final String... values) {
        doDelayEvent(groupName, 200, values);
    }

    /**
     * Numbers the values from one in order as key1, key2 and so on. Empty or null values are
     * skipped but still use up their number, so ("a", "", "c") gives key1=a and key3=c. The data
     * map is then nested under the "saturn" group key.
     */
    @NonNull
    private static Map<String, Object> genProperties(String key, String[] values) {
        Map<String, Object> properties = new HashMap<String, Object>();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("", key);
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                String property = "key" + (i + 1);
                String value = values[i];
                if (!TextUtils.isEmpty(value)) {
                    data.put(property, value);
                }
            }

        }
        properties.put(GROUP, data);
        return properties;
    }


}
