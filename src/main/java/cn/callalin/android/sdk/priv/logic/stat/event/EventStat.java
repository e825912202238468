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

    /**
     * An event about one item of an ad space.
     */
    public static void onAdEvent(String eventName, int adSpaceId, int advertId) {
        StatisticsUtils.onEvent("advert", eventName + "-" + adSpaceId + "-" + advertId, null, 0L);
    }
}
