package cn.callalin.android.message.stat;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Logs the message centre's statistics events.
 */
public class StatEventLogger {
    public static void doEvent(String event) {
        StatisticsUtils.onEvent("消息", event);
    }
}
