package cn.callalin.android.qichetoutiao.lib.activity;

import cn.callalin.android.qichetoutiao.lib.widget.SwipeListener;

/**
 * A swipe to the left on the article opens its comments.
 */
class GestureListener implements SwipeListener {
    private final NewsDetailsActivity activity;

    GestureListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeft() {
        activity.openComments();
    }
}
