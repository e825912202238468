package com.solvino.qichebaojia.lib.userbehavior;

import cn.callalin.android.core.utils.StatisticsUtils;

import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.order.OrderType;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the v3 pages' user actions: one event per action, with the page name, an optional section
 * and the page's key properties.
 */
public final class UserBehaviorStatisticsUtils {

    private static final String EVENT_ID = "maiche_new";

    private UserBehaviorStatisticsUtils() {
    }

    public static void onEvent(UserBehaviorStatProviderA statProvider, String eventName) {
        onEvent(statProvider, eventName, null, null);
    }

    public static void onEvent(UserBehaviorStatProviderA statProvider, String eventName, String section) {
        onEvent(statProvider, eventName, section, null);
    }

    public static void onEvent(UserBehaviorStatProviderA statProvider, String eventName, Map<String, Object> properties) {
        onEvent(statProvider, eventName, null, properties);
    }

    public static void onEvent(UserBehaviorStatProviderA statProvider, String eventName, String section,
                               Map<String, Object> properties) {
        if (statProvider == null || !statProvider.isStatistic()) {
            return;
        }
        Map<String, Object> all = new HashMap<>();
        if (statProvider.getStatisticsKeyProperties() != null) {
            all.putAll(statProvider.getStatisticsKeyProperties());
        }
        if (statProvider.getProperties() != null) {
            all.putAll(statProvider.getProperties());
        }
        if (properties != null) {
            all.putAll(properties);
        }
        if (section != null) {
            all.put("section", section);
        }
        all.put("pageName", statProvider.getStatName());
        StatisticsUtils.onEvent(EVENT_ID, statProvider.getStatName() + "-" + eventName, all, 0);
    }

    public static void onEventClickSeries(UserBehaviorStatProviderA statProvider, long serialId) {
        onEventClickSeries(statProvider, null, serialId);
    }

    public static void onEventClickSeries(UserBehaviorStatProviderA statProvider, String section, long serialId) {
        onEvent(statProvider, "点击车系", section, idProperty("seriesId", serialId));
    }

    public static void onEventClickBrand(UserBehaviorStatProviderA statProvider, String section, long brandId) {
        onEvent(statProvider, "点击品牌", section, idProperty("brandId", brandId));
    }

    public static void onEventClickAd(UserBehaviorStatProviderA statProvider, String clickUrl) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("url", clickUrl);
        onEvent(statProvider, "点击广告", properties);
    }

    /** A click that opens a price inquiry of the given order type, with the entrance it came from. */
    public static void onEventClickInquiry(UserBehaviorStatProviderA statProvider, OrderType orderType, long serialId,
                                           long carId, long dealerId, EntrancePageBase entrancePage) {
        Map<String, Object> properties = idProperty("seriesId", serialId);
        properties.putAll(idProperty("modelId", carId));
        properties.putAll(idProperty("dealerId", dealerId));
        properties.put("orderType", orderType.getId());
        if (entrancePage != null) {
            properties.put("entrancePage", entrancePage.getId());
        }
        onEvent(statProvider, "点击询价", properties);
    }

    private static Map<String, Object> idProperty(String key, long id) {
        Map<String, Object> properties = new HashMap<>();
        if (id > 0) {
            properties.put(key, id);
        }
        return properties;
    }
}
