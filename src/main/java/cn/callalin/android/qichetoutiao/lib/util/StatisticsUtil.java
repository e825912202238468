package cn.callalin.android.qichetoutiao.lib.util;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * 头条的统计事件与图片串、数字的解析
 */
public class StatisticsUtil {
    private static final String GROUP = "汽车头条";

    public static void onEvent(String event) {
        StatisticsUtils.onEvent(GROUP, event);
    }

    /** Splits a comma separated image list; null when there is none. */
    public static String[] parseImages(String images) {
        return CheckUtils.isEmpty(images) ? null : images.split(",");
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
