/*
 * A ScrollView that reports scroll position, touch start and end, reaching the bottom, and a left
 * swipe to listeners set through three setters. onInterceptTouchEvent records where each touch
 * went down, and onTouchEvent compares that point with the lift to find the swipe. Every report
 * except onScrollToBottom happens only while ScrollCallbacks is set.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private ScrollCallbacks callbacks;
    SwipeListener gestureListener;
    ScrollEndListener scrollListener;
    private float downX, downY;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
        setOnTouchListener(new ScrollTouchListener(this, context));
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public boolean isAtBottom() {
        View child = getChildAt(0);
        if (child != null) {
            int childHeight = child.getHeight();
            // Worked example: a 2000 px child in an 800 px view is at the bottom from scrollY 1200
            // on; with no child the answer is false.
            return getScrollY() >= childHeight - getHeight();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded during interception because that step sees every ACTION_DOWN, even when
                // a child handles the touch and onTouchEvent never gets the down.
                downX = ev.getX();
                downY = ev.getY();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t,
                                   int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScroll(t);
        }

        // Fires on every scroll change while at the bottom, so the listener can be called many
        // times in a row.
        if (isAtBottom() && scrollListener != null) {
            scrollListener.onScrollToBottom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callbacks != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    callbacks.onScrollStart();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    callbacks.onScrollEnd();
                    break;
                case MotionEvent.ACTION_UP:
                    // upX is positive only when the finger moved left: down at x 300 and up at x
                    // 150 give 150; together with a vertical drift of 40 this triggers onLeft.
                    int upX = (int) (downX - event.getX());
                    int upY = (int) Math.abs(downY - event.getY());

                    // A mostly horizontal swipe to the left
                    if (upX > 100 && upY < 70 && gestureListener != null)
                        gestureListener.onLeft();

                    // The swipe check doesn't replace the end report; onScrollEnd runs after every
                    // lift whether or not a swipe was found.
                    callbacks.onScrollEnd();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setGListener(SwipeListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setOnScrollListener(ScrollEndListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
