package cn.callalin.android.comment;

import android.view.View;

/**
 * The footer's "load more" of RemarkActivity: the replies after the last one shown.
 */
class LoadMoreClickListener implements View.OnClickListener {
    private final RemarkActivity activity;

    LoadMoreClickListener(RemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingAnimation();
        activity.loadRemarks(activity.isRefresh, activity.lastRemarkId, 25);
    }
}
