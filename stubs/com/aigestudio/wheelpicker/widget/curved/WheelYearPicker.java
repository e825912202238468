// Stand-in for the aigestudio WheelPicker library's year wheel (see core.AbstractWheelPicker).
package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCrossPicker;

import java.util.Calendar;

public class WheelYearPicker extends WheelCrossPicker {

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setData(range(1900, 2100));
        itemIndex = data.indexOf(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }

    public void setCurrentYear(int year) {
        setCurrent(year);
    }
}
