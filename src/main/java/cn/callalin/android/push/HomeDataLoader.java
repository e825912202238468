package cn.callalin.android.push;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * 推送 id 与推送状态上报结果的统计
 */
class HomeDataLoader {
    private static final String GROUP = "core";

    static void onUpdatePushIdSuccess() {
        StatisticsUtils.onEvent(GROUP, "push id 上报成功");
    }

    static void onUpdatePushIdFailed() {
        StatisticsUtils.onEvent(GROUP, "push id 上报失败");
    }

    static void onReportStatusSuccess() {
        StatisticsUtils.onEvent(GROUP, "推送状态上报成功");
    }

    static void onReportStatusFailed() {
        StatisticsUtils.onEvent(GROUP, "推送状态上报失败");
    }
}
