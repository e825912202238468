package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.ViewTreeObserver;

/**
 * After each layout, takes the tool bar height and the page's scroll range.
 */
class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final NewsDetailsActivity activity;

    ScrollLayoutListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.footerHeight = activity.toolBar.getHeight();
        new DelayedRefreshTask(activity).run();
    }
}
