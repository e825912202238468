/*
 * A horizontal RecyclerView of configuration cells that keeps its scroll position in step with
 * other ScrollSyncable views. Finger drags, releases more than 10 pixels from the down point,
 * scroll-wheel events and claimScrollSource all mark this view as the scroll source. onScrolled
 * then forwards each delta and the current offsets to the ScrollDispatchListener. syncScroll
 * applies another view's deltas with scrollBy and records that view as the source, so the scroll
 * it causes is not sent back out. initCellAdapter creates and binds the ConfigurationCellAdapter
 * once.
 */
package cn.callalin.android.parallelvehicle.buyer.configuration.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.callalin.android.parallelvehicle.buyer.configuration.ConfigurationCellAdapter;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationItemEntity;
import cn.callalin.android.parallelvehicle.userbehavior.StatisticsPageable;

import java.util.List;

public class ConfigurationRecyclerView extends RecyclerView implements ScrollSyncable {
    private ConfigurationCellAdapter mCellAdapter;
    private ScrollDispatchListener    mDispatchListener;
    /**
     * Finger x positions at down and up; their distance decides whether the release claims the
     * scroll source.
     */
    float downX = 0.0f;
    float upX = 0.0f;
    private Object mScrollSource = null; // 用来区分事件是手动驱动的还是其他组件同步了过来

    private LinearLayoutManager layoutManager;

    public ConfigurationRecyclerView(Context context) {
        this(context, null);
    }

    public ConfigurationRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 是否已滑到底部
     */
    private static boolean isAtVerticalEnd(RecyclerView table) {
        int vrange = table.computeVerticalScrollRange();
        int voffset = table.computeVerticalScrollOffset();
        int vextend = table.computeVerticalScrollExtent();
        // The view is at the end when offset plus visible extent reaches the range; range 1000,
        // extent 400 and offset 600 give 1000 >= 1000, so true.
        return (voffset + vextend) >= (vrange);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        // Only scrolls that this view started are dispatched; after syncScroll the source is the
        // other view, so the synced movement is not echoed back.
        if (mDispatchListener != null && mScrollSource == this) {
            mDispatchListener.dispatchScroll(mScrollSource, dx, dy, this.computeHorizontalScrollOffset(), this.computeVerticalScrollOffset());
        }
    }

    @Override
    public void syncScroll(Object source, int dx, int dy, int xOffset, int yOffset) {
        if (this != source) {
            mScrollSource = source;
            // 2 is RecyclerView.SCROLL_STATE_SETTLING; a fling left running would keep moving this
            // view after the synced delta and break the alignment.
            if (2 == this.getScrollState()) {
                // 正在惯性滚动时先强制停下，再同步滚动
                this.stopScroll();
            }
            // scrollBy triggers onScrolled, which stays silent because the source was just set to
            // the other view.
            this.scrollBy(dx, dy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 响应手指拖动消息
                mScrollSource = this;
                break;
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();

                // A horizontal distance over 10 pixels between down and up also claims the source
                // on release.
                if (Math.abs(downX - upX) > 10) {
                    mScrollSource = this;
                }
                break;
            case MotionEvent.ACTION_SCROLL:
                // 如果是其他设备（如鼠标滚轮）触发，也认为自己是 ScrollSource
                mScrollSource = this;
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_SCROLL) {
            // 鼠标滚轮触发时，也认为自己是 ScrollSource
            mScrollSource = this;
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Lets outside code mark this view as the source before moving it, so that the movement is
     * dispatched to the other views.
     */
    public void claimScrollSource() {
        mScrollSource = this;
    }

    public ScrollDispatchListener getDispatchListener() {
        return mDispatchListener;
    }

    public void setDispatchListener(ScrollDispatchListener listener) {
        mDispatchListener = listener;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return this.layoutManager;
    }

    public void scrollHorizontally(int offset) {
        if (this.layoutManager != null) {
            // Moves the cells through the layout manager with a new Recycler and State rather than
            // through the view's scrollBy.
            this.layoutManager.scrollHorizontallyBy(offset, new Recycler(), new State());
        }
    }

    /**
     * 滚动到指定位置，并使其距起始边留出给定偏移
     *
     * @param adapterPosition The position of the item in adapter
     * @param offset          距起始边的偏移
     */
    public void scrollToPositionWithOffset(int adapterPosition, int offset) {
        if (this.layoutManager != null) {
            this.layoutManager.scrollToPositionWithOffset(adapterPosition, offset);
        }
    }

    /**
     * 获取Adapter
     */
    public ConfigurationCellAdapter getCellAdapter() {
        return mCellAdapter;
    }

    /**
     * 初始化Adapter，只在尚未创建时生效
     */
    public void initCellAdapter(StatisticsPageable mLoadViewContainer, List<ConfigurationItemEntity> headerContent) {
        // Later calls are ignored; stable ids are switched on before setAdapter, because
        // RecyclerView rejects changing them once the adapter has observers.
        if (null == mCellAdapter) {
            mCellAdapter = new ConfigurationCellAdapter(mLoadViewContainer, getContext());
            mCellAdapter.setHasStableIds(true);
            mCellAdapter.setData(headerContent);
            setAdapter(mCellAdapter);
        }
    }
}
