package cn.callalin.android.comment.view;

import android.widget.AbsListView;

/**
 * Loads MCCommentView's next page when its list is scrolled to the end while more comments are
 * left (MCCommentView's hasMore is false then).
 */
class MCScrollListener implements AbsListView.OnScrollListener {
    private final MCCommentView view;

    MCScrollListener(MCCommentView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView list, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.initialLoaded && !view.hasMore && !view.loading && view.scrollable
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            new LoadMoreListener(view).onClick(list);
        }
    }
}
