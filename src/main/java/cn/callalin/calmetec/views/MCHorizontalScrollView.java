/*
 * A horizontal scroll view that reports whether its content can scroll and, if so, whether it
 * rests at the start, middle or end. On touch down it measures the children's total width and
 * starts polling scrollX every interval milliseconds. Polling repeats until the touch is released
 * and two polls read the same scrollX. A pre-draw listener and attach both re-run the width check,
 * so the listener must be set before the first draw.
 */
package cn.callalin.calmetec.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

public class MCHorizontalScrollView extends HorizontalScrollView {
    private ScrollStopListener stopListener;
    /**
     * Polling delay in milliseconds between scroll position checks.
     */
    private int interval = 100;
    private volatile boolean touchReleased;
    private int contentWidth = 0;

    /**
     * -1 means the content fits and cannot scroll; 1 is the start, 2 the middle and 3 the end.
     */
    private int scrollState;

    private int lastScrollX;

    private Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            // Content that fits is reported as onNoScroll on every poll, not deduplicated like the
            // other states.
            if (scrollState == -1) {
                stopListener.onNoScroll();
                return;
            }
            updateScrollState();
        }
    };

    public MCHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs before every frame, so a change in content width is picked up without a touch.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                canScroll();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchReleased = true;
                postDelayed(scrollChecker, interval);
                break;
        }

        return super.onTouchEvent(ev);
    }

    private void updateScrollState() {
        int scrollX = getScrollX();
        Rect visibleRect = new Rect();
        getDrawingRect(visibleRect);

        // Within 10px of the left edge counts as the start.
        if (scrollX < 10) {
            if (scrollState != 1) {
                stopListener.onScrolledToStart();
                scrollState = 1;
            }
        } else if (getPaddingLeft() + getPaddingRight() +
                contentWidth < (visibleRect.right + 10)) {
            // Each callback fires only when the state changes, so listeners see each transition
            // once.
            if (scrollState != 3) {
                stopListener.onScrolledToEnd();
                scrollState = 3;
            }
        } else {
            if (scrollState != 2) {
                stopListener.onScrolledToMiddle();
                scrollState = 2;
            }
        }

        if (!touchReleased || scrollX != lastScrollX) {
            // scroll stopped only when there is no touch event and scrollX not changed
            postDelayed(scrollChecker, interval);
        }

        // Saved so the next poll can tell whether scrolling has stopped.
        lastScrollX = scrollX;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marks the touch as released so a polling chain stops once scrollX settles.
        touchReleased = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        canScroll();
    }

    public void setOnScrollStopListener(ScrollStopListener scrollStopListener) {
        stopListener = scrollStopListener;
    }

    private void onTouchDown() {
        touchReleased = false;
        lastScrollX = getScrollX();
        // Starts polling right away so state changes show up while the finger is still down.
        postDelayed(scrollChecker, interval);
        updateContentWidth();
    }

    private void updateContentWidth() {
        contentWidth = 0;

        // Sums the widths of all direct children, not including padding.
        for (int i = 0; i < getChildCount(); ++i) {
            contentWidth += getChildAt(i).getWidth();
        }

        // With contentWidth 300 and view width 300 the content fits, so no position callback
        // fires.
        if (contentWidth <= getWidth()) {
            scrollState = -1;
        } else {
            updateScrollState();
        }
    }

    public boolean canScroll() {
        updateContentWidth();
        return scrollState != -1;
    }

    public interface ScrollStopListener {
        void onScrolledToStart();
        void onScrolledToEnd();
        void onScrolledToMiddle();
        void onNoScroll();
    }

}
