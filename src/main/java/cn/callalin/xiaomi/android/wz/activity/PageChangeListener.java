package cn.callalin.xiaomi.android.wz.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves RestrictionNoActivity's indicator dot to the shown card.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final RestrictionNoActivity activity;

    PageChangeListener(RestrictionNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.dotViews.size(); i++) {
            activity.dotViews.get(i).setEnabled(i == position);
        }
    }
}
