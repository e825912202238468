package cn.callalin.calmetec.j;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Counts the insurance form's quote requests that passed the checks.
 */
public class CheXianTracker {
    public static void trackCalc() {
        StatisticsUtils.onEvent("weizhang-7", "车险表单-计算报价", null, 0L);
    }
}
