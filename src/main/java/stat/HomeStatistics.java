package stat;

import android.app.Activity;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Counts the openings of the home screen.
 */
public class HomeStatistics {

    private HomeStatistics() {
    }

    public static void record(Activity activity) {
        StatisticsUtils.onEvent(activity, "首页", "首页-打开");
    }
}
