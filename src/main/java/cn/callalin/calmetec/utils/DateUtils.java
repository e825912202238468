/*
 * Static date helpers: local calendar-date formatting and parsing, a today/tomorrow time label,
 * Calendar arithmetic, and timestamps kept in the preference namespace CACHE_NAMESPACE.
 * recordCurrentTime and isTwoWeeksPassed share the composed key "namespace-key", so the second
 * only works after the first has run. getTodayStartMillis formats now with formatYearMonthDay and
 * parses the text back, so both must keep the yyyy-MM-dd pattern.
 */
package cn.callalin.calmetec.utils;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String CACHE_NAMESPACE = "weizhang";
    public static final long MINUTE_MILLIS = 60000;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * These are fixed lengths, not calendar-aware: a month is always 31 days and a year 365 days.
     */
    public static final long MONTH_MILLIS = 31 * DAY_MILLIS;
    public static final long YEAR_MILLIS = 365 * DAY_MILLIS;

    // 三十年
    public static final long THIRTY_YEARS_MILLIS = 30 * YEAR_MILLIS;

    public static void recordLog(String s) {
        PreferenceUtils.putString(CACHE_NAMESPACE, s, cn.callalin.android.core.utils.DateUtils.format(new Date(), "yyyy-MM-dd aa E"));
    }

    public static void recordCurrentTime(String namespace, String key) {
        PreferenceUtils.putLong(CACHE_NAMESPACE, namespace + "-" + key, System.currentTimeMillis());
    }

    public static boolean isTwoWeeksPassed(String namespace, String key) {
        long startTime = PreferenceUtils.getLong(CACHE_NAMESPACE, namespace + "-" + key, 0L);
        // A missing entry reads as 0 and gives false. A time stored at T turns true once now
        // reaches T + 1,209,600,000 ms.
        return startTime > 0 && 14 * DAY_MILLIS + startTime <= System.currentTimeMillis();
    }

    public static String getTodayDateString() {
        return formatYearMonthDay(System.currentTimeMillis());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTodayChineseDate() {
        String date = "";
        try {
            date = new SimpleDateFormat("MM月dd日 E").format(new Date());
        } catch (Exception e) {
            Logger.logException("默认替换", e);
        }
        return date;
    }

    public static long getTodayStartMillis() {
        // Dropping the time of day through the text round trip gives local midnight, or 0 if
        // parsing fails.
        return parseDateToMillis(getTodayDateString());
    }

    public static String formatYearMonthDay(long millis) {
        return DateFormat.format("yyyy-MM-dd", millis).toString();
    }

    public static String formatMonthDay(long millis) {
        return DateFormat.format("MM.dd", millis).toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static long parseDateToMillis(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long millis = 0;
        try {
            millis = format.parse(dateString).getTime();
        } catch (Exception e) {
            Logger.logException("默认替换", e);
        }
        return millis;
    }

    private final static SimpleDateFormat TODAY_TIME_FORMAT = new SimpleDateFormat("ahh点mm分", Locale.getDefault());
    private final static SimpleDateFormat TOMORROW_TIME_FORMAT = new SimpleDateFormat("明天ahh点mm分", Locale.getDefault());

    // 今天或明天的时间返回格式化文本，否则返回空串
    public static String formatTodayOrTomorrowTime(long time) {

        Date now = new Date();
        // Building a Date from year, month and day alone zeroes the time, which gives today's
        // local midnight.
        Date today = new Date(now.getYear(), now.getMonth(), now.getDate());
        // The window runs from midnight M to M + 48h, both ends inclusive. For example, M+9h gets
        // the today pattern, M+30h gets the tomorrow pattern, and anything before M returns an
        // empty string.
        if (today.getTime() <= time && today.getTime() + 2 * DAY_MILLIS >= time) {
            if (today.getTime() + DAY_MILLIS > time) {
                return TODAY_TIME_FORMAT.format(time);
            } else {
                return TOMORROW_TIME_FORMAT.format(time);
            }
        }

        return "";
    }

    //从String 类型转换为Date
    public static Date parseYearMonth(String strYearMonth) {
        //注意方法过时
        Date d = null;
        try {
            String[] tempArray = strYearMonth.split("-");
            // Date counts years from 1900 and months from 0, so "2020-03" becomes year 120, month
            // 2, which is 1 March 2020. A missing or non-numeric part returns null, and parts
            // after the second are ignored.
            int year = Integer.valueOf(tempArray[0]) - 1900;
            int month = Integer.valueOf(tempArray[1]) - 1;

            d = new Date(year, month, 1);
        } catch (Exception e) {
            Logger.e("HadesLee", "formatFromYearMonth error");
        }

        return d;
    }

    public static boolean isToday(long time) {
        Date theTime = new Date(time);
        Date now = new Date();
        return theTime.getYear() == now.getYear() &&
                theTime.getMonth() == now.getMonth() &&
                theTime.getDate() == now.getDate();
    }

    public static Date addYears(long timestamp, int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    public static Date addMonths(long timestamp, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    public static long getCurrentDayIndex() {
        // This counts whole UTC days since the epoch, so the index changes at UTC midnight, not at
        // local midnight.
        return System.currentTimeMillis() / DAY_MILLIS;
    }
}
