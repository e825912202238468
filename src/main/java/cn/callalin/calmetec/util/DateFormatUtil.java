package cn.callalin.calmetec.util;

import java.util.Calendar;

/**
 * Date texts of the insurance card.
 */
public class DateFormatUtil {

    /**
     * Months from this month to the insurance expiry month, as shown on the card; the date is
     * "yyyy-MM" (a day after it is ignored). Text that is no such date gives "".
     */
    public static String getRemainMonthText(String chexianDate) {
        String[] parts = chexianDate.split("-");
        int months;
        try {
            Calendar now = Calendar.getInstance();
            months = Integer.parseInt(parts[0].trim()) * 12 + Integer.parseInt(parts[1].trim())
                    - (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1);
        } catch (RuntimeException e) {
            return "";
        }
        if (months > 0) {
            return "车险还有" + months + "个月到期";
        }
        return months == 0 ? "车险本月到期" : "车险已到期";
    }
}
