package cn.callalin.android.butchermall.stat;

import android.content.Context;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * The mall's events, under its own category.
 */
public class StatUtils {

    public static void onEvent(Context context, String eventName) {
        StatisticsUtils.onEvent(context, "butchermall", eventName);
    }
}
