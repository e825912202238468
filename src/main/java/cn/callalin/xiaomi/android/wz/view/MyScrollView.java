/*
 * Extends ScrollView to tell an ItemLayoutListener about height changes: a shrinking height calls
 * onEnd, a growing height calls onStart, and every size change, including the first, is passed on
 * through onChildLayout.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private ItemLayoutListener sizeChangedListener;
    private boolean interceptFlag;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private OnSizeChangedListener scrollListener;

    /** A screen told of each scroll, and when the end of the content is reached. */
    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
            if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
                scrollListener.onScrollEnd();
            }
        }
    }

    public void setOnSizeChangedListener(ItemLayoutListener listener) {
        sizeChangedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning zero means the view never scrolls itself to bring a focused child's rectangle
        // on screen when focus or layout changes.
        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An old height of 0 means this is the first measurement, so onStart and onEnd fire only
        // on later resizes, while onChildLayout below still fires every time.
        if (oldh != 0) {
            if (h < oldh && sizeChangedListener != null) {
                sizeChangedListener.onEnd();
            }
            if (h > oldh && sizeChangedListener != null) {
                sizeChangedListener.onStart();
            }
        }

        if (sizeChangedListener != null) {
            sizeChangedListener.onChildLayout(this, w, h, oldw, oldh);
        }
        if (scrollListener != null) {
            scrollListener.onSizeChanged(this, w, h, oldw, oldh);
            if (oldh != 0 && h < oldh) {
                scrollListener.onSizeSmaller();
            } else if (oldh != 0 && h > oldh) {
                scrollListener.onSizeLarger();
            }
        }
    }
}
