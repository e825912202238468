package cn.callalin.android.comment.view;

import android.widget.AbsListView;

/**
 * Loads the next page of replies when the reply list is scrolled to its end.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    private final RemarkView view;

    ScrollListener(RemarkView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView list, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.hasMore && !view.loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            view.showFooter();
            view.startFooterAnimation();
            view.loadRemarks(true, view.lastRemarkId, 25);
        }
    }
}
