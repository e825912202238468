/*
 * Attaches a LoadMoreView to a ListView as its footer and its scroll listener, so that stopping
 * near the end can load the next page. Removing the footer before adding it keeps repeated calls
 * from stacking duplicate footers.
 */
package com.solvino.qichebaojia.lib.base.loadmore;

import android.widget.AbsListView;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.listener.CompositeScrollListener;

public class LoadMoreSupport {

    public static void enableLoadMore(ListView listView, LoadMoreView loadMoreView) {
        listView.removeFooterView(loadMoreView);
        listView.addFooterView(loadMoreView);
        listView.setOnScrollListener(loadMoreView);
    }

    public static void enableLoadMore(ListView listView, LoadMoreView loadMoreView, AbsListView.OnScrollListener onScrollListener) {
        listView.removeFooterView(loadMoreView);
        listView.addFooterView(loadMoreView);
        listView.setOnScrollListener(new CompositeScrollListener(loadMoreView, onScrollListener));
    }
}
