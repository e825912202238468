package cn.callalin.android.comment;

import cn.callalin.android.comment.view.CommentItemAdapter;

import java.util.List;

/**
 * Rows of RemarkActivity's reply list.
 */
class RemarkAdapter extends CommentItemAdapter {
    private final RemarkActivity activity;

    RemarkAdapter(RemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<?> list() {
        return activity.remarks;
    }
}
