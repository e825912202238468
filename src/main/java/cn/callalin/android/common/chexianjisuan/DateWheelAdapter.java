package cn.callalin.android.common.chexianjisuan;

import android.app.Activity;
import android.content.Context;

import cn.callalin.calmetec.dialog.date.NumericWheelAdapter;

import java.util.List;

/**
 * Wheel adapter over a list of options, each shown by its text.
 */
class DateWheelAdapter extends NumericWheelAdapter {
    private final List items;

    DateWheelAdapter(Activity host, Context context, List items) {
        this.items = items;
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < items.size() ? String.valueOf(items.get(index)) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
