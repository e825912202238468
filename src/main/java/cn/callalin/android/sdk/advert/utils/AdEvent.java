/*
 * Builds statistics event names for adverts and sends them under the "advert" event id through
 * StatisticsUtils, echoing each one to AdLogger. The start-up variants send only when Ad.isStartUp
 * accepts the ad space id. The post variants queue that work on AdTaskManager's pool instead of
 * the caller's thread. postStartUpImageTime first turns a display duration into a bucketed event
 * name.
 */
package cn.callalin.android.sdk.advert.utils;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.sdk.advert.bean.Ad;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class AdEvent {
    private static final String STATISTICS_EVENT_ID = "advert";
    static final String EVENT_IMAGE_DOWNLOAD_FAIL = "图片下载失败";

    public static final String EVENT_DISPLAY_SUCCESS = "展示成功";
    public static final String EVENT_CLICK_CLOSED = "用户点击关闭";
    public static final String EVENT_START_UP_CLOSED = "开屏关闭";

    public static final String EVENT_MISS_DISPLAY = "错过展示时机";

    // 图片比例异常
    public static final String EVENT_RATIO_ERROR = "图片比例异";

    public static final String EVENT_AC = "AC";

    public static final String EVENT_AV = "AV";

    /**
     * Sends eventName unchanged, with neither the space id nor the advert id in it, and does so on
     * the caller's thread.
     */
    public static void doStartUpEvent(String eventName, int adSpaceId) {
        if (Ad.isStartUp(adSpaceId)) {
            StatisticsUtils.onEvent(STATISTICS_EVENT_ID, eventName, null, 0l);
            AdLogger.e(eventName);
        }
    }

    public static void postStartUpEvent(final String eventName, final int adSpaceId) {
        postStartUpEvent(eventName, adSpaceId, 0);
    }

    public static void postStartUpEvent(final String eventName, final int adSpaceId, final int advertId) {
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doStartUpEvent(eventName, adSpaceId, advertId);
            }
        });
    }

    /**
     * 记录开屏页图片展示时间情况
     */
    public static void postStartUpImageTime(int adSpaceId, int advertId, long duration) {
        // The name keeps its leading space. A duration of 750 fails the first check and passes the
        // second, giving " 错过展示时间 - [500ms-1s)".
        String eventName = " 错过展示时间 - ";
        eventName += (duration < 500) ? "[0-500ms)" :
                (duration < 1000 ? "[500ms-1s)" :
                        (duration < 2000 ? "[1-2s)" : "[2s-无穷)"));
        AdLogger.e(eventName + "," + duration);

        postStartUpEvent(eventName, adSpaceId, advertId);
    }

    /**
     * For a start-up space this sends up to two events, one prefixed with the space id and one
     * with the advert id, each only when that id is positive. With adSpaceId 3 and advertId 0,
     * only "广告位3-" followed by the name is sent.
     */
    private static void doStartUpEvent(String eventName, int adSpaceId, int advertId) {
        if (Ad.isStartUp(adSpaceId)) {
            if (adSpaceId > 0) {
                String spaceEventName = "广告位" + adSpaceId + "-" + eventName;
                StatisticsUtils.onEvent(STATISTICS_EVENT_ID, spaceEventName, null, 0l);
                AdLogger.e("====" + spaceEventName + "====");
            }
            if (advertId > 0) {
                String advertEventName = "广告" + advertId + "-" + eventName;
                StatisticsUtils.onEvent(STATISTICS_EVENT_ID, advertEventName, null, 0l);
                AdLogger.e("====" + advertEventName + "====");
            }

        }
    }

    public static void doUserCloseEvent(int advertId) {
        doEvent("点击关闭", advertId);
    }

    /**
     * Appends the advert id as a suffix, so ("展示成功", 7) becomes "展示成功-7". A zero or negative id
     * sends nothing.
     */
    public static void doEvent(String eventName, int advertId) {
        if (advertId > 0) {
            eventName = eventName + "-" + advertId;
            StatisticsUtils.onEvent(STATISTICS_EVENT_ID, eventName, null, 0l);
            AdLogger.e("====" + eventName + "====");
        }
    }


    public static void doEvent(String eventName) {
        StatisticsUtils.onEvent(STATISTICS_EVENT_ID, eventName, null, 0l);
        AdLogger.e("====" + eventName + "====");
    }


}
