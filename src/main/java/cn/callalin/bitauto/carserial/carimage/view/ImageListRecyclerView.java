/*
 * Extends RecyclerView with automatic load-more paging. A scroll listener registered in every
 * constructor watches downward scrolls under a GridLayoutManager. When the last item comes into
 * view, it sets a loading flag, marks the ImageListAdapter as LOADING and calls the registered
 * OnLoadMoreListener. The caller must later call loadMoreCompete to clear the flag and set the
 * adapter's final status, or no further loads fire. A NO_MORE status or setAutoLoadMore(false)
 * stops triggering altogether.
 */
package cn.callalin.bitauto.carserial.carimage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.callalin.bitauto.carserial.carimage.adapter.ImageListAdapter;

public class ImageListRecyclerView extends RecyclerView {
    /**
     * Scratch values refreshed on each qualifying scroll event and read only inside the listener.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisibleItems;
    /**
     * Guards against firing onLoadMore again while a load is still in flight; only loadMoreCompete
     * clears it.
     */
    boolean loading = false;
    boolean autoLoadMore = true;
    OnLoadMoreListener onLoadMoreListener;

    public ImageListRecyclerView(Context context) {
        super(context);
        init();
    }

    public ImageListRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageListRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!autoLoadMore) {
                    return;
                }
                // Stops triggering while a request is pending or once the adapter reports that no
                // more data exists.
                if (loading
                        || (getAdapter() != null
                        && getAdapter().getLoadMoreStatus().equals(ImageListAdapter.LoadMoreStatus.NO_MORE))) {
                    return;
                }
                if (getLayoutManager() instanceof GridLayoutManager) {
                    // Only downward scrolls (positive dy) can trigger a load; upward or
                    // horizontal-only scrolls are ignored.
                    if (dy > 0) {
                        visibleItemCount = getLayoutManager().getChildCount();
                        totalItemCount = getLayoutManager().getItemCount();
                        pastVisibleItems = ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

                        // The end is reached when the first visible position plus the attached
                        // child count covers the item count. For example, with 20 items, the first
                        // visible at 14 and 6 children attached, 14 + 6 = 20 >= 20, so a load
                        // fires.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (onLoadMoreListener != null) {
                                // The flag and status are set before the callback, so a synchronous
                                // callback that calls loadMoreCompete is not undone afterwards.
                                loading = true;
                                getAdapter().setLoadMoreStatus(ImageListAdapter.LoadMoreStatus.LOADING);
                                onLoadMoreListener.onLoadMore();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public ImageListAdapter getAdapter() {
        // The cast throws ClassCastException if an adapter of another type is set, and this
        // override is also used by the scroll listener.
        return ((ImageListAdapter) super.getAdapter());
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Must be called after each load ends, with the status to show next such as NO_MORE; otherwise
     * loading stays true and auto-loading halts.
     */
    public void loadMoreCompete(ImageListAdapter.LoadMoreStatus loadMoreStatus) {
        loading = false;
        getAdapter().setLoadMoreStatus(loadMoreStatus);
    }

    public void setAutoLoadMore(boolean isAutoLoadMore) {
        autoLoadMore = isAutoLoadMore;
    }
}
