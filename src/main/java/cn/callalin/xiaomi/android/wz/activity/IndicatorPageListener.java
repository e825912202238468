package cn.callalin.xiaomi.android.wz.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Moves RestrictionRemindActivity's indicator dot to the shown card and fills the day cards for
 * that card's tail number (a plate ending in a letter counts as 0).
 */
class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {

    private final RestrictionRemindActivity activity;

    IndicatorPageListener(RestrictionRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.indicatorViews.size(); i++) {
            ((View) activity.indicatorViews.get(i)).setEnabled(i == position);
        }
        if (position >= activity.vehicleCards.size() || activity.rules == null) {
            return;
        }
        String carNo = ((TextView) ((LinearLayout) activity.vehicleCards.get(position)).getChildAt(1)).getText().toString();
        char c = carNo.length() == 0 ? '0' : carNo.charAt(carNo.length() - 1);
        activity.showRules(String.valueOf(Character.isDigit(c) ? c : '0'), activity.rules);
    }
}
