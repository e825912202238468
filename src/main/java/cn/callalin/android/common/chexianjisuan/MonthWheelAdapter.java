package cn.callalin.android.common.chexianjisuan;

import android.content.Context;

import java.util.List;

/**
 * Month wheel of step 2's birthday picker.
 */
class MonthWheelAdapter extends DateWheelAdapter {
    MonthWheelAdapter(CheXianJiSuanStep2 host, Context context, List items) {
        super(host, context, items);
    }
}
