package cn.callalin.android.saturn.weizhang.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab bar on the page the pager shows.
 */
class PagePressListener extends ViewPager.SimpleOnPageChangeListener {
    private final WzCommunityActivity activity;

    PagePressListener(WzCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabBarView.check(position);
    }
}
