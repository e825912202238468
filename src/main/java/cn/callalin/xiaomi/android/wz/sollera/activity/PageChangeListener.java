package cn.callalin.xiaomi.android.wz.sollera.activity;

import android.support.v4.view.ViewPager;

/**
 * 滑动翻页时更新两个标签的颜色
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final SolleRaActivity activity;

    PageChangeListener(SolleRaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabColors(position);
    }
}
