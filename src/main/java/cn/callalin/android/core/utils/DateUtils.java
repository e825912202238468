package cn.callalin.android.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    public static String format(long time) {
        return format(new Date(time), "yyyy-MM-dd HH:mm:ss");
    }

    public static String format(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String formatDate(long time) {
        return formatDate(new Date(time));
    }

    public static String formatDateTime(long time) {
        return format(new Date(time), "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long time) {
        return format(new Date(time), isSameDay(new Date(), new Date(time)) ? "HH:mm" : "MM-dd HH:mm");
    }

    /**
     * Null when the text is empty or does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        return CommonUtils.parseDate(text, pattern);
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static int daysBetween(Date from, Date to) {
        TimeZone tz = TimeZone.getDefault();
        long start = from.getTime() + tz.getOffset(from.getTime());
        long end = to.getTime() + tz.getOffset(to.getTime());
        return (int) ((end - start) / DAY);
    }

    public static String getTimeAgo(long from, long now) {
        long gap = now - from;
        if (gap < MINUTE) {
            return "刚刚";
        } else if (gap < HOUR) {
            return gap / MINUTE + "分钟前";
        } else if (gap < DAY) {
            return gap / HOUR + "小时前";
        }
        return format(new Date(from), "yyyy-MM-dd HH:mm");
    }

    public static String timeDiffToNow(long time) {
        return getTimeAgo(time, System.currentTimeMillis());
    }
}
