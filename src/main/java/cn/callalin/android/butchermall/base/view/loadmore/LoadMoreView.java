/*
 * A view that keeps a has-more flag and a load-more listener and can be registered as an
 * AbsListView scroll listener. Its scroll callbacks and setNoDataView leave its state unchanged.
 */
package cn.callalin.android.butchermall.base.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class LoadMoreView extends View implements AbsListView.OnScrollListener {
    /**
     * Starts true in every constructor and changes only through setHasMore.
     */
    private boolean hasMore;
    /**
     * Stored by setLoadMoreListener. OnLoadMoreListener declares no methods.
     */
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreView(Context context) {
        super(context);
        hasMore = true;
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasMore = true;
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hasMore = true;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
    public void setNoDataView(View view) {

    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public interface OnLoadMoreListener {
    }


}
