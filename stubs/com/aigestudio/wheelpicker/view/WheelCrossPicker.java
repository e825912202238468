// Stand-in for the aigestudio WheelPicker library's cross picker (see core.AbstractWheelPicker).
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelCrossPicker extends AbstractWheelPicker {

    public WheelCrossPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The numbers from..to as items. */
    protected static List<String> range(int from, int to) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(String.valueOf(i));
        }
        return items;
    }

    /** Selects the item that reads value. */
    protected void setCurrent(int value) {
        int index = data.indexOf(String.valueOf(value));
        if (index >= 0) {
            setItemIndex(index);
        }
    }
}
