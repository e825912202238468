package util;

import android.content.Context;

import cn.callalin.android.core.utils.StatisticsUtils;

/** The attestation screens' events, counted by the app's own statistics. */
public class StatisticsUtil {
    public static void onEvent(Context context, String event) {
        StatisticsUtils.onEvent(event);
    }
}
