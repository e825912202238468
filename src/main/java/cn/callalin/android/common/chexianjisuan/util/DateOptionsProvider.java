package cn.callalin.android.common.chexianjisuan.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Options of step 1's wheels: purchase years (this year back 20 years) and months 1 to 12.
 */
public final class DateOptionsProvider {

    private DateOptionsProvider() {
    }

    public static List<PickedDate> getYears() {
        List<PickedDate> years = new ArrayList<PickedDate>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i <= 20; i++) {
            years.add(new PickedDate(String.valueOf(year - i)));
        }
        return years;
    }

    public static List<PickedDate> getMonths() {
        List<PickedDate> months = new ArrayList<PickedDate>();
        for (int i = 1; i <= 12; i++) {
            months.add(new PickedDate(String.valueOf(i)));
        }
        return months;
    }
}
