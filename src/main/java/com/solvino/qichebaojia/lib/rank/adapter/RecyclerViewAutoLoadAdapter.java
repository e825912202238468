/*
 * Base adapter that adds a load-more footer to a RecyclerView. Subclasses create and bind the item
 * rows, and must count the footer in getItemCount and report it as VIEW_TYPE_LOADING from
 * getItemViewType. A scroll listener added in the constructor calls onLoadMore when the last
 * visible position nears the end while the status is LOAD_MORE, then switches to LOADING_MORE so
 * it fires once. Callers report the result through setLoadMoreStatus, which also redraws the
 * footer.
 */
package com.solvino.qichebaojia.lib.rank.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;

/** 加载更多数据的RecylerView Adapter 基类
 */
public  abstract  class RecyclerViewAutoLoadAdapter extends RecyclerView.Adapter {
    protected final int VIEW_TYPE_ITEM = 0;
    protected final int VIEW_TYPE_LOADING = 1;
    protected OnLoadMoreListener mOnLoadMoreListener;
    /**
     * With 20 rows plus the footer (21 items), the trigger needs 21 <= lastVisible + 1, so it
     * fires once position 20, the footer, is visible.
     */
    int visibleThreshold = 1;// 滑动至最后一个Item时，触发加载更多

     /**
      * Only the most recently created footer holder is kept. setLoadMoreStatus redraws through it,
      * so the footer must have been created first.
      */
     protected LoadMoreViewHolder loadMoreViewHolder;
     protected LoadMoreStatus loadMoreStatus = LoadMoreStatus.LOAD_MORE;
     protected int lastVisibleItem, totalItemCount;
     protected RecyclerView recyclerView;

    public LoadMoreStatus getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(LoadMoreStatus loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
        changeFooterUIByLoadMoreStatus();
    }

    private void changeFooterUIByLoadMoreStatus() {
        // 更新footer显示
        if (loadMoreStatus == LoadMoreStatus.LOAD_MORE || loadMoreStatus == LoadMoreStatus.LOADING_MORE) {
            // 正在加载显示loading，隐藏其他
            loadMoreViewHolder.lLoading.setVisibility(View.VISIBLE);
            loadMoreViewHolder.lNetError.setVisibility(View.GONE);
            loadMoreViewHolder.lNoData.setVisibility(View.GONE);
            loadMoreViewHolder.lNoMore.setVisibility(View.GONE);
        } else if (loadMoreStatus == LoadMoreStatus.NO_MORE) {
            loadMoreViewHolder.lLoading.setVisibility(View.GONE);
            loadMoreViewHolder.lNetError.setVisibility(View.GONE);
            loadMoreViewHolder.lNoData.setVisibility(View.GONE);
            loadMoreViewHolder.lNoMore.setVisibility(View.VISIBLE);
        } else if (loadMoreStatus == LoadMoreStatus.NET_ERROR) {
            loadMoreViewHolder.lLoading.setVisibility(View.GONE);
            loadMoreViewHolder.lNetError.setVisibility(View.VISIBLE);
            loadMoreViewHolder.lNoData.setVisibility(View.GONE);
            loadMoreViewHolder.lNoMore.setVisibility(View.GONE);
        }
    }

    public enum LoadMoreStatus{
        LOAD_MORE,LOADING_MORE,NO_MORE,NET_ERROR
    }

    public RecyclerViewAutoLoadAdapter(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        // The cast needs a LinearLayoutManager to be set on the RecyclerView before this adapter
        // is built; the manager is captured once and reused by the listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                // Skips the check while the list has no items at all.
                if (totalItemCount != 0) {
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (loadMoreStatus == LoadMoreStatus.LOAD_MORE
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)
                            ) {

                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // Once LOADING_MORE is set, later scrolls do not fire again until a caller
                        // sets the status back to LOAD_MORE.
                        loadMoreStatus = LoadMoreStatus.LOADING_MORE;
                    }
                }
            }
        });
    }


    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // The footer view type gets the shared footer layout, and its holder is remembered for
        // status updates.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.bj__view_recycler_footer, parent, false);
            loadMoreViewHolder = new LoadMoreViewHolder(view);
            vh = loadMoreViewHolder;
        } else {
            vh = onCreateNotLoadMoreViewHolder(parent,viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_LOADING) {
            // 加载更多点击事件
            ((LoadMoreViewHolder) holder).lNetError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }

                }
            });

            // Applies the current status on every bind, so a rebound footer shows the right state.
            changeFooterUIByLoadMoreStatus();
        } else {
            onBindNotLoadMoreViewHolder(holder, position);
        }

    }

    /**
     * Holds the four footer states: no more, no data, loading and network error.
     */
    public static class LoadMoreViewHolder extends  RecyclerView.ViewHolder{
        public View lNoMore;
        public View lNoData;
        public View lLoading;
        public View lNetError;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            lNoMore = itemView.findViewById(R.id.j_listview_footer);
            lNoData = itemView.findViewById(R.id.ll_nodata);
            lLoading =  itemView.findViewById(R.id.ll_loading);
            lNetError = itemView.findViewById(R.id.ll_error);
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateNotLoadMoreViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindNotLoadMoreViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Called when the list should fetch its next page, either from scrolling or from tapping the
     * error footer.
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

}
