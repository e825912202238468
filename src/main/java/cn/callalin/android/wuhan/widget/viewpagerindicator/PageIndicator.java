package cn.callalin.android.wuhan.widget.viewpagerindicator;

import android.support.v4.view.ViewPager;

/** An indicator that follows a ViewPager. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
