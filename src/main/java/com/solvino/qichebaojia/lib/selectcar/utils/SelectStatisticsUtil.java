/*
 * Sends one statistics event named by filling the caller's format with a label picked from topId
 * and the serial name. It does nothing when the context, the format or the serial name is missing.
 */
package com.solvino.qichebaojia.lib.selectcar.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

/**
 * @Description 选车统计工具类
 */
public class SelectStatisticsUtil {

    public static void baiduStatistics(Context context,int topId,String format,String serialName){

        if (TextUtils.isEmpty(serialName) || context == null || TextUtils.isEmpty(format)) {
                return;
            }
            // Ids 0, 2 and 3 get their own labels. Any other id, such as 1, keeps the same label
            // as id 0.
            String title = "销量";
            if (topId == 0) {
                title = "销量";
            } else if (topId == 3) {
                title = "关注";
            } else if (topId == 2) {
                title = "优惠";
            }
            // The format is filled with the label first and the serial name second, so its
            // specifiers must be in that order.
            StatisticsUtil.onEvent(context, String.format(format, title, serialName));
    }
}
