package cn.callalin.android.ui.framework.widget.tab.container;

import android.support.v4.view.ViewPager;

/** The pager a PagerSlidingTabStrip follows. */
public class ViewPagerContainer {
    private final ViewPager viewPager;

    public ViewPagerContainer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
