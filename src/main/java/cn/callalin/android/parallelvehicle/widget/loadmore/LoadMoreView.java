package cn.callalin.android.parallelvehicle.widget.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

/**
 * List footer with the load-more states. It asks for the next page when the list stops within
 * loadMoreThreshold rows of its end, or when its "load more" row or error view is tapped.
 */
public class LoadMoreView extends LoadView implements AbsListView.OnScrollListener {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface OnLoadMoreListener extends LoadMoreListener {
    }

    private boolean hasMore = true;
    private int loadMoreThreshold;
    private LoadMoreListener loadMoreListener;

    public LoadMoreView(Context context) {
        super(context);
        TextView more = new TextView(context);
        more.setGravity(Gravity.CENTER);
        more.setMinHeight((int) (44 * context.getResources().getDisplayMetrics().density));
        more.setText("加载更多");
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        setDataView(more);
        setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMore();
            }
        });
        setStatus(Status.HAS_DATA);
    }

    public void setLoadMoreThreshold(int loadMoreThreshold) {
        this.loadMoreThreshold = loadMoreThreshold;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** False shows the no-more-data view. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        setStatus(hasMore ? Status.HAS_DATA : Status.NO_DATA);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getAdapter() != null
                && view.getLastVisiblePosition() >= view.getAdapter().getCount() - 1 - loadMoreThreshold) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        if (hasMore && loadMoreListener != null && getStatus() != Status.ON_LOADING) {
            loadMoreListener.onLoadMore();
        }
    }
}
