package cn.callalin.android.parallelvehicle.userbehavior;

import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.stat.oort.g.EventTimer;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.parallelvehicle.order.OrderType;

import java.util.HashMap;
import java.util.Map;

/**
 * 平行进口车的用户行为统计。页面事件带停留时长，其它事件时长为0；页面名和关键属性取自页面本身，
 * 页面关闭统计时（isStatEnabled / shouldRecordStatistics 为 false）不上报。
 */
public final class UserBehaviorStatistics {

    private static final String EVENT_ID_PAGE = "piv_new_page";
    private static final String EVENT_ID = "piv_new";
    private static final int BEHAVIOR_VERSION = 1;

    private UserBehaviorStatistics() {
    }

    public static void onPageResume(StatNameProvider page) {
        if (isEnabled(page)) {
            EventTimer.start(EVENT_ID_PAGE, page.getStatName());
        }
    }

    public static void onPagePause(StatNameProvider page) {
        if (isEnabled(page)) {
            long duration = EventTimer.stop(EVENT_ID_PAGE, page.getStatName()).getDuration();
            Map<String, Object> properties = new HashMap<>();
            properties.put("version", BEHAVIOR_VERSION);
            properties.put("page", pageProperties(page));
            send(EVENT_ID_PAGE, page.getStatName(), properties, duration);
        }
    }

    public static void onEventPressBack(StatNameProvider page) {
        onEventBack(page, "点击返回键");
    }

    public static void onEventClickBack(StatNameProvider page) {
        onEventBack(page, "点击左上角返回");
    }

    public static void onEventDragClose(StatNameProvider page, String backType) {
        onEventBack(page, backType);
    }

    private static void onEventBack(StatNameProvider page, String backType) {
        Map<String, Object> event = new HashMap<>();
        event.put("backType", backType);
        onEvent(page, "点击返回", event);
    }

    public static void onEventAskPrice(StatNameProvider page, OrderType orderType, long seriesId, long modelId,
                                       long productId, EntrancePage.Second second) {
        Map<String, Object> event = new HashMap<>();
        event.put("orderType", orderType.getId());
        putIfGtZero(event, "seriesId", seriesId);
        putIfGtZero(event, "modelId", modelId);
        putIfGtZero(event, "productId", productId);
        if (second != null) {
            event.put("entrancePage2", second.getFinalId());
        }
        onEvent(page, "点击询底价", event);
    }

    public static void onEvent(StatNameProvider page, String eventName, Map<String, Object> event) {
        if (!isEnabled(page)) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("version", BEHAVIOR_VERSION);
        properties.put("page", pageProperties(page));
        if (CollectionUtils.isNotEmptyMap(event)) {
            properties.put("event", event);
        }
        send(EVENT_ID, eventName, properties, 0);
    }

    private static boolean isEnabled(StatNameProvider page) {
        if (page instanceof StatisticsPageable) {
            return ((StatisticsPageable) page).isStatEnabled();
        }
        return page instanceof BaseStatProvider && ((BaseStatProvider) page).shouldRecordStatistics();
    }

    private static Map<String, Object> pageProperties(StatNameProvider page) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("name", page.getStatName());
        Map<String, Object> keys = page instanceof StatisticsPageable
                ? ((StatisticsPageable) page).getStatisticsKeyProperties()
                : ((BaseStatProvider) page).getStatisticsKeyProperties();
        if (CollectionUtils.isNotEmptyMap(keys)) {
            properties.putAll(keys);
        }
        return properties;
    }

    private static void putIfGtZero(Map<String, Object> map, String key, long value) {
        if (value > 0) {
            map.put(key, value);
        }
    }

    private static void send(String eventId, String eventName, Map<String, Object> properties, long duration) {
        Map<String, Object> wrapped = new HashMap<>();
        wrapped.put("piv", properties);
        StatisticsUtils.onEvent(eventId, eventName, wrapped, duration);
    }
}
