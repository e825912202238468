package cn.callalin.android.qichetoutiao.lib.util;

import java.text.DecimalFormat;

/**
 * Price texts of the search results; prices are in units of ten thousand yuan, so (10.5, 20)
 * reads "10.5-20万" and equal ends read as one price.
 */
public class FormatUtils {
    public static String formatPriceRange(float min, float max) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (min <= 0 || max <= 0 || min == max) {
            return format.format(Math.max(min, max)) + "万";
        }
        return format.format(Math.min(min, max)) + "-" + format.format(Math.max(min, max)) + "万";
    }

    /** A count as the news lists show it (12000 reads 1.2万), followed by unit. */
    public static String formatCount(long count, String unit) {
        return NumberFormatter.format(count) + unit;
    }
}
