package cn.callalin.android.comment.view;

import android.view.View;

/**
 * The footer's "load more": fetches the page after the last shown comment.
 */
class LoadMoreListener implements View.OnClickListener {
    private final MCCommentView view;

    LoadMoreListener(MCCommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!view.loading) {
            view.loading = true;
            view.startLoadMoreAnimation();
            new Thread(new CommentLoadTask(view, view.lastCommentId, view.limit, false)).start();
        }
    }
}
