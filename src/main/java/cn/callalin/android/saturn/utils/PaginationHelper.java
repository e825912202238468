package cn.callalin.android.saturn.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Shows the footer and asks for the next page when a list is scrolled to its end, one page at a
 * time, until a page says there is no more.
 */
public class PaginationHelper {
    private final View footerView;
    private final LoadMoreListener listener;
    private boolean loading;
    private boolean hasMore = true;

    public PaginationHelper(ListView listView, ListAdapter adapter, View footerView, LoadMoreListener listener) {
        this.footerView = footerView;
        this.listener = listener;
        listView.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        footerView.setVisibility(View.VISIBLE);
        listener.reloadTopics();
    }

    /**
     * A page has arrived (or failed); noMore stops further requests.
     */
    public void onPageLoaded(boolean noMore) {
        loading = false;
        hasMore = !noMore;
        footerView.setVisibility(View.GONE);
    }
}
