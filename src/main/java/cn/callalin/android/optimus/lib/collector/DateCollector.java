package cn.callalin.android.optimus.lib.collector;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Picks a year and month ("yyyy-MM") between minYear and maxYear/maxMonth. */
public class DateCollector extends Collector {
    private String date;
    private int minYear = 1990;
    private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
    private int maxMonth = 12;

    public DateCollector(Activity activity, int layoutResId, String label, FragmentManager fragmentManager) {
        super(activity, layoutResId, label, fragmentManager);
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    /** Last month (1-12) that may be picked in maxYear. */
    public void setMaxMonth(int maxMonth) {
        this.maxMonth = maxMonth;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public boolean hasValue() {
        return !isEmpty(date);
    }

    @Override
    public String getDisplayText() {
        return date;
    }

    @Override
    public void onCellClicked() {
        Calendar calendar = Calendar.getInstance();
        if (!isEmpty(date)) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM").parse(date));
            } catch (java.text.ParseException ignored) {
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                date = String.format(java.util.Locale.US, "%04d-%02d", year, month + 1);
                notifyChanged();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(minYear, 0, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(maxYear, maxMonth - 1, 1);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }
}
