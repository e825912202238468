package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

/**
 * When the comment input gets the focus, the keyboard opens.
 */
class CommentFocusListener implements View.OnFocusChangeListener {
    private final NewsDetailsActivity activity;

    CommentFocusListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showSoftInput(v);
        }
    }
}
