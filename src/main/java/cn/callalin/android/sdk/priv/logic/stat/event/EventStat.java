package cn.callalin.android.sdk.priv.logic.stat.event;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Stat events of third-party ads, recorded under the ad SDK's event id.
 */
public final class EventStat {
    private EventStat() {
    }

    public static void onEvent(String eventName) {
        StatisticsUtils.onEvent("advert", eventName, null, 0L);
    }
}
