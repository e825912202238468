package cn.callalin.xiaomi.android.wz.activity;

import android.view.ViewTreeObserver;

/**
 * Once the first list page is laid out without a kept result, schedules the refresh.
 */
class QueryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final WeiZhangListInfoActivity activity;

    QueryLayoutListener(WeiZhangListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.untreatedPage.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.scheduleDelayedTask();
    }
}
