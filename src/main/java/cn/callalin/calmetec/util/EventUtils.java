package cn.callalin.calmetec.util;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Home-card click events reported under the home page's own event group.
 */
public final class EventUtils {

    private static final String GROUP = "首页";

    private EventUtils() {
    }

    public static final class Home {
        public static void adClick(String title) {
            StatisticsUtils.onEvent(GROUP, "点击广告-" + title);
        }

        public static void carLogoClick() {
            StatisticsUtils.onEvent(GROUP, "点击车标");
        }

        public static void carClick() {
            StatisticsUtils.onEvent(GROUP, "点击车辆");
        }
    }
}
