package cn.callalin.android.comment.view;

import android.widget.AbsListView;

import cn.callalin.android.comment.CommentManager;

/**
 * Loads the next page when the list is scrolled to its end and more comments are on the server.
 */
class CommentScrollListener implements AbsListView.OnScrollListener {
    private final CommentView view;

    CommentScrollListener(CommentView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView list, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.hasMore && !view.loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            view.showFooter();
            view.loadComments(false, view.lastCommentId, CommentManager.getInstance().getConfig().getPageSize());
        }
    }
}
