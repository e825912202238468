package cn.callalin.android.parallelvehicle.widget.loadmore;

import android.widget.AbsListView;
import android.widget.ListView;

/** Puts a LoadMoreView at the end of a list once and lets it watch the scrolling. */
public class LoadMoreHelper {

    public static void attach(ListView listView, LoadMoreView loadMoreView) {
        attach(listView, loadMoreView, null);
    }

    /** The caller's scroll listener keeps getting every event. */
    public static void attach(ListView listView, final LoadMoreView loadMoreView, final AbsListView.OnScrollListener onScrollListener) {
        listView.removeFooterView(loadMoreView);
        listView.addFooterView(loadMoreView);
        listView.setOnScrollListener(onScrollListener == null ? loadMoreView : new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                loadMoreView.onScrollStateChanged(view, scrollState);
                onScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                loadMoreView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    public static void attachFooter(ListView listView, LoadMoreView loadMoreView) {
        attach(listView, loadMoreView);
    }

    public static void addLoadMoreFooter(ListView listView, LoadMoreView loadMoreView) {
        attach(listView, loadMoreView);
    }

    public static void addLoadMoreView(ListView listView, LoadMoreView loadMoreView) {
        attach(listView, loadMoreView);
    }
}
