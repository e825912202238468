/*
 * A list footer that asks for the next page when the list comes to rest near its last row, or when
 * the user taps it. Scroll callbacks reach onScrollStateChanged, which skips work when no listener
 * is set, a load is under way or hasMore is false, and otherwise asks canLoadMore. Taps on the
 * data view and refresh requests go straight to onLoadMore, which posts the listener call 100 ms
 * later. Callers report each page through setHasMore, which switches the footer between its
 * load-more and no-more-data states.
 */
package com.solvino.qichebaojia.lib.base.loadmore;

import cn.callalin.android.core.widget.StateLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.solvino.qichebaojia.lib.base.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;

public class LoadMoreView extends LoadView implements AbsListView.OnScrollListener {

    /**
     * Starts true, so a scroll can trigger a load before setHasMore is ever called.
     */
    private boolean hasMore = true;
    /**
     * Starts at 0, so by default only the last adapter position being visible qualifies.
     */
    private int loadMoreThreshold;
    /**
     * Package-private and null until set; while null, neither scrolling nor onLoadMore does
     * anything.
     */
    LoadMoreListener loadMoreListener;

    public LoadMoreView(Context context) {
        super(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super.init(context, attrs, defStyle, defStyleRes);

        // The load-more caption view is built and added here; a tap on it loads at once, bypassing
        // the scroll and hasMore checks.
        addInternalView(createDataView(context, attrs));
        getDataView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadMore();
            }
        });
        setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoadMore();
            }
        });
    }

    /**
     * The state factories ignore their captions and attrs and each builds a ProgressAndTextView
     * with fixed text; only the loading view keeps its progress bar visible.
     */
    @Override
    protected View createNoDataView(Context context, AttributeSet attrs, String noDataCaption) {
        ProgressAndTextView progressAndTextView = new ProgressAndTextView(getContext());
        progressAndTextView.getProgressBar().setVisibility(GONE);
        progressAndTextView.getTextView().setText("没有更多数据了");
        return progressAndTextView;
    }

    @Override
    protected View createOnLoadingView(Context context, AttributeSet attrs, String onLoadingCaption) {
        ProgressAndTextView progressAndTextView = new ProgressAndTextView(getContext());
        progressAndTextView.getTextView().setText("载入中...");
        return progressAndTextView;
    }

    @Override
    protected RefreshableView createLoadErrorView(Context context, AttributeSet attrs, String loadErrorCaption) {
        ProgressAndTextView progressAndTextView = new ProgressAndTextView(getContext());
        progressAndTextView.getProgressBar().setVisibility(GONE);
        progressAndTextView.getTextView().setText("加载失败，点击重试");
        return progressAndTextView;
    }

    protected View createDataView(Context context, AttributeSet attrs) {
        ProgressAndTextView progressAndTextView = new ProgressAndTextView(getContext());
        progressAndTextView.getProgressBar().setVisibility(GONE);
        progressAndTextView.getTextView().setText("加载更多");
        return progressAndTextView;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // true shows HAS_DATA and false shows NO_DATA; the flag also gates scroll-triggered loads
        // in onScrollStateChanged.
        setStatus(hasMore ? Status.HAS_DATA : Status.NO_DATA);
    }

    /** The next page is asked for once the list stops within this many rows of its end. */
    public void setLoadMoreThreshold(int loadMoreThreshold) {
        this.loadMoreThreshold = loadMoreThreshold;
    }

    /** The listener that fetches the next page, called as a load-more listener. */
    public void setOnRefreshListener(final StateLayout.OnRefreshListener onRefreshListener) {
        // Only one listener is held, so this replaces any listener set earlier through
        // setLoadMoreListener, and the reverse.
        setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                onRefreshListener.onRefresh();
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This class itself only sets HAS_DATA or NO_DATA, so the ON_LOADING guard relies on the
        // status being set to loading elsewhere.
        if (loadMoreListener == null || getStatus() == Status.ON_LOADING) {
            return;
        }
        // Checking only at SCROLL_STATE_IDLE means one check per stop rather than one per frame of
        // a fling.
        if (hasMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int firstVisibleItem = view.getFirstVisiblePosition();
            int lastVisibleItem = view.getLastVisiblePosition();
            // ListView wraps its adapter once a footer is added, so this count includes the footer
            // row; with no adapter the count is 0.
            int totalItemCount = view.getAdapter() != null ? view.getAdapter().getCount() : 0;
            if (canLoadMore(view, firstVisibleItem, lastVisibleItem, totalItemCount)) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * The field is read again when the delayed runnable runs, so a listener swapped in during the
     * 100 ms delay is the one called.
     */
    final void onLoadMore() {
        if (loadMoreListener != null) {
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            }, 100);
        }
    }

    /**
     * True once the last visible position comes within loadMoreThreshold of the final adapter index,
     * e.g. 19 with 20 items and no threshold.
     */
    protected boolean canLoadMore(AbsListView absListView, int firstVisibleItem, int lastVisibleItem, int totalItemCount) {
        // With a threshold of 2 and 21 items, last index 20, a load starts once the last visible
        // position reaches 18 or more.
        if (lastVisibleItem >= totalItemCount - 1 - loadMoreThreshold) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Single callback that starts fetching the next page.
     */
    public interface LoadMoreListener {

        void onLoadMore();
    }
}
