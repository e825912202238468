package cn.callalin.android.parallelvehicle.userbehavior;

import cn.callalin.android.core.activity.StatNameProvider;

/** The page events of the parallel-import screens, through UserBehaviorStatistics. */
public class UserBehaviorUtils {
    public static void onEventClickBack(StatNameProvider page) {
        UserBehaviorStatistics.onEventClickBack(page);
    }

    public static void onEvent(StatNameProvider page, String eventName) {
        UserBehaviorStatistics.onEvent(page, eventName, null);
    }
}
