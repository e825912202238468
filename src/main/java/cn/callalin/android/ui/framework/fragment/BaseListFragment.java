package cn.callalin.android.ui.framework.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

/** Paged list on a PullToRefreshListView (id ui_framework__list); the next page loads when the last row comes into view. */
public abstract class BaseListFragment<T> extends BasePageFragment<T> {
    protected PullToRefreshListView pullToRefreshView;
    protected BaseListAdapter<T> adapter;
    protected ViewGroup bottomContainer;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    protected abstract BaseListAdapter<T> createAdapter();

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_framework__fragment_async_list;
    }

    public ListView getListView() {
        return pullToRefreshView == null ? null : pullToRefreshView.getRefreshableView();
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        pullToRefreshView = (PullToRefreshListView) contentView.findViewById(R.id.ui_framework__list);
        bottomContainer = (ViewGroup) contentView.findViewById(R.id.ui_framework__bottom_container);
        adapter = createAdapter();
        pullToRefreshView.setAdapter(adapter);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefreshRequested();
            }
        });
        pullToRefreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasMore()) {
                    loadMore();
                }
            }
        });
        // A header row added after the first page came (the violation screen adds its records 100 ms late) makes the list not empty.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isDataEmpty()) {
                    resetLoadingView();
                }
            }
        };
        pullToRefreshView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        if (bottomContainer != null) {
            addLoadingMoreView(contentView);
        }
        super.onInflated(contentView, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (pullToRefreshView != null && layoutListener != null) {
            ViewTreeObserver observer = pullToRefreshView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeGlobalOnLayoutListener(layoutListener);
            }
        }
        layoutListener = null;
        super.onDestroyView();
    }

    /** Puts a view into bottomContainer that shows while a next page loads. */
    protected void addLoadingMoreView(View contentView) {
    }

    /** Empty with no items and no header rows of the screen's own (PullToRefreshListView's blank row aside): header rows that show content are data. */
    @Override
    protected boolean isDataEmpty() {
        return adapter == null || adapter.getCount() == 0 && pullToRefreshView.getHeaderViewsCount() <= 1;
    }

    @Override
    protected void showPage(PageModel pageModel, List<T> list, boolean first) {
        if (adapter == null) {
            return;
        }
        if (first) {
            adapter.setData(list);
        } else {
            adapter.appendData(list);
        }
    }

    @Override
    protected void onLoadFinished(PageModel pageModel, boolean success) {
        if (pullToRefreshView != null) {
            pullToRefreshView.onRefreshComplete();
        }
        onListLoaded(success, false);
    }

    protected void onListLoaded(boolean success, boolean useCache) {
    }
}
