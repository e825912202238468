package cn.callalin.android.comment.view;

import java.util.List;

/**
 * Rows of the reply list.
 */
class RemarkAdapter extends CommentItemAdapter {
    private final RemarkView view;

    RemarkAdapter(RemarkView view) {
        this.view = view;
    }

    @Override
    protected List<?> list() {
        return view.remarkList;
    }

    @Override
    protected void onReset(CommentItemView itemView) {
        itemView.setTheme(view.nightMode, 0);
    }
}
