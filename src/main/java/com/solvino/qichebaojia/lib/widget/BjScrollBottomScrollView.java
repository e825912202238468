package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports scroll changes and reaching the bottom of its content.
 */
public class BjScrollBottomScrollView extends ScrollView {
    private ScrollChangeListener scrollChangeListener;
    private ScrollBottomListener scrollBottomListener;

    public BjScrollBottomScrollView(Context context) {
        super(context);
    }

    public BjScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BjScrollBottomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    /**
     * True when the end of the content is on screen.
     */
    public boolean canPullDown() {
        View child = getChildAt(0);
        return child == null || getScrollY() + getHeight() >= child.getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.scrollChanged(l, t, oldl, oldt);
        }
        if (scrollBottomListener != null && t > oldt && canPullDown()) {
            scrollBottomListener.onLoadingMore();
        }
    }

    public interface ScrollChangeListener {
        void scrollChanged(int left, int top, int oldleft, int oldtop);
    }

    public interface ScrollBottomListener {
        void onLoadingMore();
    }
}
