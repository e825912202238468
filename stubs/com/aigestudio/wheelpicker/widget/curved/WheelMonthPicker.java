// Stand-in for the aigestudio WheelPicker library's month wheel (see core.AbstractWheelPicker).
package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCrossPicker;

import java.util.Calendar;

public class WheelMonthPicker extends WheelCrossPicker {

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setData(range(1, 12));
        itemIndex = Calendar.getInstance().get(Calendar.MONTH);
    }

    public void setCurrentMonth(int month) {
        setCurrent(month);
    }
}
