package cn.callalin.android.qichetoutiao.lib.util;

/**
 * Short counts for the news lists: 9999 stays, 12000 reads 1.2万, 120000000 reads 1.2亿.
 */
public class NumberFormatter {
    public static String format(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 100000000) {
            return trim(count / 10000.0) + "万";
        }
        return trim(count / 100000000.0) + "亿";
    }

    public static int getPxByDipReal(float dp) {
        return cn.callalin.android.core.utils.DisplayUtils.dip2px(dp);
    }

    private static String trim(double value) {
        String text = String.format(java.util.Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
