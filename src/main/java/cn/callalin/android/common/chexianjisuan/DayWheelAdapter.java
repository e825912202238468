package cn.callalin.android.common.chexianjisuan;

import android.content.Context;

import java.util.List;

/**
 * Day wheel of step 2's birthday picker.
 */
class DayWheelAdapter extends DateWheelAdapter {
    DayWheelAdapter(CheXianJiSuanStep2 host, Context context, List items) {
        super(host, context, items);
    }
}
