package cn.callalin.android.common.chexianjisuan;

import android.content.Context;

import java.util.List;

/**
 * Year wheel of step 2's birthday picker.
 */
class YearWheelAdapter extends DateWheelAdapter {
    YearWheelAdapter(CheXianJiSuanStep2 host, Context context, List items) {
        super(host, context, items);
    }
}
