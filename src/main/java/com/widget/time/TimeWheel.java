package com.widget.time;

import android.view.View;
import android.widget.NumberPicker;

import cn.callalin.xiaomi.android.wz.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels of the layout library_timepicker; the day wheel follows the length
 * of the chosen month. Each wheel's row height is a share of the screen height.
 */
public class TimeWheel {

    public int screenHeight;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public TimeWheel(View view) {
        year = (NumberPicker) view.findViewById(R.id.year);
        month = (NumberPicker) view.findViewById(R.id.month);
        day = (NumberPicker) view.findViewById(R.id.day);
    }

    /** Month is 0-based, as Calendar gives it. */
    public void initDatePicker(int y, int m, int d) {
        year.setMinValue(1990);
        year.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        year.setValue(y);
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(m + 1);
        day.setMinValue(1);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(listener);
        month.setOnValueChangedListener(listener);
        updateDays();
        day.setValue(d);
        int rowHeight = screenHeight / 20;
        for (NumberPicker picker : new NumberPicker[]{year, month, day}) {
            picker.setMinimumHeight(rowHeight * 3);
        }
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The chosen date as yyyy-MM-dd. */
    public String getTime() {
        return String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
    }
}
