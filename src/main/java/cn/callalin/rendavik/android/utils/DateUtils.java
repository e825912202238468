package cn.callalin.rendavik.android.utils;

import android.text.TextUtils;

public class DateUtils {

    /** "2015-06" gives "2015年06月"; anything else is shown as it is. */
    public static String formatDate(String yearMonth) {
        if (TextUtils.isEmpty(yearMonth) || !yearMonth.matches("\\d{4}-\\d{2}.*")) {
            return yearMonth == null ? "" : yearMonth;
        }
        return yearMonth.substring(0, 4) + "年" + yearMonth.substring(5, 7) + "月";
    }
}
