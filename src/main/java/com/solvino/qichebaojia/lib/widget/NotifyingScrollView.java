/*
 * A ScrollView that reports each scroll position change to one listener, can stop intercepting
 * touches from its children, and damps and caps vertical overscroll.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrolView滚动事件；
 */
public class NotifyingScrollView extends ScrollView {
    private static final float SCROLL_RATIO = 0.5f;//越大回弹越明显，到边时滑动效果越抖动
    /**
     * Passed as maxOverScrollY, so with 0 no vertical overscroll distance is allowed.
     */
    private static final int MAX_SCROLL = 0;//越大弹簧效果越明显
    private OnScrollChangedListener mOnScrollChangedListener;
    private boolean mEnabledScroll = true;//是否允许滚动

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mOnScrollChangedListener) {
            // The listener receives the new and old scroll offsets after the ScrollView has
            // handled the change.
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }


    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

    public static interface OnScrollChangedListener {
        void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the ScrollView never takes a gesture over from its children; touches that
        // reach its own onTouchEvent still go to the ScrollView.
        if (mEnabledScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * 控制ScrollView 滑到底后的效果,deltaY每次移动的距离
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Halves each vertical step. The cast truncates, so a step of 1 or -1 would become 0, and
        // in that case the original delta is passed instead; a step of 7 becomes 3.
        int scaledDeltaY = (int) (deltaY * SCROLL_RATIO);
        return super.overScrollBy(deltaX, scaledDeltaY == 0 ? deltaY : scaledDeltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, MAX_SCROLL, isTouchEvent);
    }

    public boolean isEnabledScroll() {
        return mEnabledScroll;
    }

    public void setEnabledScroll(boolean enabledScroll) {
        this.mEnabledScroll = enabledScroll;
    }
}
