package cn.callalin.android.saturn.utils;

/**
 * Counts for display: below ten thousand as they are, above in units of 万 with one decimal.
 */
public class CountFormatter {

    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.CHINA, "%.1f万", count / 10000f);
    }
}
