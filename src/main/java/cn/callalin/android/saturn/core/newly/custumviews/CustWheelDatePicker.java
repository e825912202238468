/*
 * Lays out year, month and day wheels side by side and turns their separate events into single
 * events for one outer listener. Each wheel's selection is kept as a string. Once all three are
 * set, a new year or month updates the day wheel, and the listener gets the joined date. The
 * wheels' scroll states are kept in fields and merged into one state by dispatchStatus. The item
 * and text style setters apply the same value to all three wheels.
 */
package cn.callalin.android.saturn.core.newly.custumviews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelCrossPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelDayPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelMonthPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelYearPicker;

import java.util.List;

/**
 * 非具体业务的日期选择器
 */
public class CustWheelDatePicker extends LinearLayout {
    protected WheelYearPicker yearPicker;
    protected WheelMonthPicker monthPicker;
    protected WheelDayPicker dayPicker;
    protected int labelColor = Color.BLACK;
    protected float labelTextSize;
    /**
     * Last scroll state reported by each wheel; dispatchStatus reads all three to compute the
     * merged state.
     */
    protected int yearStatus;
    protected int monthStatus;
    protected int dayStatus;
    /**
     * Selected values as the wheels report them; each stays null until its wheel first fires
     * onWheelSelected.
     */
    protected String year, month, day;
    protected AbstractWheelPicker.OnWheelChangeListener wheelChangeListener;


    public CustWheelDatePicker(Context context) {
        super(context);
        init(context, null);
    }

    public CustWheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        // 60 dip converted to pixels and truncated to int; it becomes the right padding after the
        // year and month wheels, spacing the three apart.
        int labelTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        this.labelTextSize = labelTextSize;

        final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The same attribute set goes to every wheel, so XML attributes on this view apply to each
        // wheel.
        yearPicker = new WheelYearPicker(context, attributeSet);
        monthPicker = new WheelMonthPicker(context, attributeSet);
        dayPicker = new WheelDayPicker(context, attributeSet);
        yearPicker.setPadding(0, 0, labelTextSize, 0);
        monthPicker.setPadding(0, 0, labelTextSize, 0);
        addView(yearPicker, lp);
        addView(monthPicker, lp);
        addView(dayPicker, lp);

        // The position argument tells the shared listener which of year, month or day a wheel
        // writes.
        bindPicker(yearPicker, 0);
        bindPicker(monthPicker, 1);
        bindPicker(dayPicker, 2);
    }


    private void bindPicker(final WheelCrossPicker picker, final int position) {
        picker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float leftDegree, float rightDegree) {
                if (wheelChangeListener != null) {
                    wheelChangeListener.onWheelScrolling(leftDegree, rightDegree);
                }
            }

            @Override
            public void onWheelSelected(int index, String data) {
                if (position == 0) year = data;
                if (position == 1) month = data;
                if (position == 2) day = data;
                // Nothing is forwarded until all three values are present, so early selections
                // only fill in fields.
                if (isDateComplete()) {
                    // Only a year or month change can alter the day range, so only those refresh
                    // the day wheel. Integer.valueOf throws NumberFormatException if either string
                    // is not a plain integer.
                    if (position == 0 || position == 1) {
                        dayPicker.setCurrentYearAndMonth(Integer.valueOf(year), Integer
                                .valueOf(month));
                    }
                    // Index -1 marks a combined value rather than a row in one wheel; values "a",
                    // "b", "c" arrive as "a-b-c".
                    if (wheelChangeListener != null)
                        wheelChangeListener.onWheelSelected(-1, year + "-" + month + "-" + day);
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                if (position == 0) yearStatus = state;
                if (position == 1) monthStatus = state;
                if (position == 2) dayStatus = state;
                // States are recorded even with no listener, so a listener set later still sees
                // every wheel's current state.
                if (wheelChangeListener != null)
                    dispatchStatus(wheelChangeListener);
            }
        });
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        invalidate();
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
        invalidate();
    }

    public void setData(List<String> data) {
        // Always throws; the wheels supply their own year, month and day items, so outside data is
        // refused.
        throw new RuntimeException("Set data will not allow here!");
    }

    public void setDate(int year, int month, int day) {
        yearPicker.setCurrentYear(year);
        monthPicker.setCurrentMonth(month);
        // The day wheel gets the year and month before its day, so the day is chosen within that
        // month's range.
        dayPicker.setCurrentYearAndMonth(year, month);
        dayPicker.setCurrentDay(day);
    }

    public void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener onWheelChangeListener) {
        this.wheelChangeListener = onWheelChangeListener;
    }

    // Combines the three wheels' scroll states into one state for the outer listener
    private void dispatchStatus(AbstractWheelPicker.OnWheelChangeListener onWheelChangeListener) {
        if (yearStatus == 0
                && monthStatus == 0
                && dayStatus == 0)
            onWheelChangeListener.onWheelScrollStateChanged(0);
        if (yearStatus == 2
                || monthStatus == 2
                || dayStatus == 2)
            onWheelChangeListener.onWheelScrollStateChanged(2);
        // At most one branch fires: all zero gives 0, any 2 gives 2, and a sum of 1 means exactly
        // one wheel is at 1. States 1, 0, 0 report 1, while 1, 1, 0 (sum 2, no 2) report nothing.
        if ((yearStatus + monthStatus + dayStatus) == 1)
            onWheelChangeListener.onWheelScrollStateChanged(1);
    }

    private boolean isDateComplete() {
        // TextUtils.isEmpty treats both null and "" as missing.
        return !TextUtils.isEmpty(year) && !TextUtils.isEmpty(month)
                && !TextUtils.isEmpty(day);
    }

    public void setItemIndex(int itemIndex) {
        yearPicker.setItemIndex(itemIndex);
        monthPicker.setItemIndex(itemIndex);
        dayPicker.setItemIndex(itemIndex);
    }

    public void setItemSpace(int itemSpace) {
        yearPicker.setItemSpace(itemSpace);
        monthPicker.setItemSpace(itemSpace);
        dayPicker.setItemSpace(itemSpace);
    }

    public void setItemCount(int itemCount) {
        yearPicker.setItemCount(itemCount);
        monthPicker.setItemCount(itemCount);
        dayPicker.setItemCount(itemCount);
    }

    public void setTextColor(int color) {
        yearPicker.setTextColor(color);
        monthPicker.setTextColor(color);
        dayPicker.setTextColor(color);
    }

    public void setTextSize(int textSize) {
        yearPicker.setTextSize(textSize);
        monthPicker.setTextSize(textSize);
        dayPicker.setTextSize(textSize);
    }

    public void setCurrentTextColor(int color) {
        yearPicker.setCurrentTextColor(color);
        monthPicker.setCurrentTextColor(color);
        dayPicker.setCurrentTextColor(color);
    }

}
