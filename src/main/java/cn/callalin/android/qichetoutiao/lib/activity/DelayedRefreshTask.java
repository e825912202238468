package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

/**
 * After the content height changed, takes the new scroll range of the page.
 */
class DelayedRefreshTask implements Runnable {
    private final NewsDetailsActivity activity;

    DelayedRefreshTask(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View child = activity.scrollView == null ? null : activity.scrollView.getChildAt(0);
        if (child != null) {
            activity.scrollRange = Math.max(0, child.getHeight() - activity.scrollView.getHeight());
        }
    }
}
