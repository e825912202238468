package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * A list laid out as the rows of a vertical LinearLayout, for use inside a ScrollView, with
 * page counting and a footer that shows the loading, "more", net-error and no-data states.
 */
public class BjLinearLayoutListView extends LinearLayout {
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnNetErrorReloadListener onNetErrorReloadListener;
    private final TextView footer;
    private int currPage = 1;
    private int pageSize = 10;
    private boolean showFooter = true;
    private boolean netError;
    private boolean loadMoreReady;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshRows();
        }
    };

    public BjLinearLayoutListView(Context context) {
        this(context, null);
    }

    public BjLinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (netError && onNetErrorReloadListener != null) {
                    msgLoadingState();
                    onNetErrorReloadListener.onNetErrorReload();
                } else if (!netError && loadMoreReady && onLoadMoreListener != null) {
                    msgLoadingState();
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refreshRows();
    }

    private void refreshRows() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View row = adapter.getView(i, null, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, row, position, adapter.getItemId(position));
                    }
                }
            });
            addView(row);
        }
        if (showFooter) {
            addView(footer);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnNetErrorReloadListener(OnNetErrorReloadListener onNetErrorReloadListener) {
        this.onNetErrorReloadListener = onNetErrorReloadListener;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        refreshRows();
    }

    private void footerState(String text, boolean isNetError) {
        netError = isNetError;
        loadMoreReady = false;
        footer.setText(text);
        footer.setVisibility(VISIBLE);
    }

    public void msgLoadingState() {
        footerState("正在加载...", false);
    }

    public void msgNetErrorState() {
        footerState("网络不给力，点击重试", true);
    }

    public void msgNoDataState() {
        footerState("暂无数据", false);
    }

    /**
     * Shows "load more" while more rows are expected, and hides the footer otherwise.
     */
    public void setResultSize(int count, boolean hasMore) {
        footerState("加载更多", false);
        loadMoreReady = true;
        footer.setVisibility(hasMore ? VISIBLE : GONE);
    }

    public void onLoadMoreComplete() {
        currPage++;
        footerState("加载更多", false);
        loadMoreReady = true;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getCurrentPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNetErrorReloadListener {
        void onNetErrorReload();
    }
}
