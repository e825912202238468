package cn.callalin.android.ui.framework.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import java.util.List;

/** Paged list on an XRecyclerView (id ui_framework__recycler_view): pull down refreshes, scrolling to the end loads the next page. */
public abstract class BaseRecyclerFragment<T> extends BasePageFragment<T> {
    protected XRecyclerView recyclerView;
    protected BaseRecyclerAdapter<T> adapter;

    protected abstract BaseRecyclerAdapter<T> createAdapter();

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_framework__fragment_async_recycler;
    }

    protected int columnCount() {
        return 1;
    }

    protected LinearLayoutManager createLayoutManager() {
        int columns = columnCount();
        return columns > 1 ? new GridLayoutManager(getContext(), columns) : new LinearLayoutManager(getContext());
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        recyclerView = (XRecyclerView) contentView.findViewById(R.id.ui_framework__recycler_view);
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                onRefreshRequested();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        super.onInflated(contentView, savedInstanceState);
    }

    @Override
    protected boolean isDataEmpty() {
        return adapter == null || adapter.getItemCount() == 0;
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
        if (recyclerView == null) {
            return;
        }
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setNoMore(success && !hasMore() && !isDataEmpty());
    }
}
