// Stand-in for the aigestudio WheelPicker library's day wheel (see core.AbstractWheelPicker).
package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCrossPicker;

import java.util.Calendar;

public class WheelDayPicker extends WheelCrossPicker {

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        setCurrentYearAndMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        itemIndex = now.get(Calendar.DAY_OF_MONTH) - 1;
    }

    /** The days of that month (month 1..12) as items; the day chosen stays where the month has it. */
    public void setCurrentYearAndMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        setData(range(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void setCurrentDay(int day) {
        setCurrent(day);
    }
}
