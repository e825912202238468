/*
 * A ViewPager that swaps in a custom scroller so the speed of animated page changes can be scaled,
 * reports presses and releases to an optional listener, and wraps requested page indexes into the
 * adapter's range. Both constructors run the scroller swap; if reflection fails the scroller stays
 * null and setScrollDurationFactor does nothing.
 */
package cn.callalin.android.saturn.weizhang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class BannerViewPager extends ViewPager {

    private TouchStateListener touchListener;

    private FixedSpeedScroller scroller = null;

    public BannerViewPager(Context context) {
        super(context);
        initOther();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOther();
    }

    // Replaces the pager's internal scroller via reflection so the scroll duration can be adjusted
    private void initOther() {
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            // The stock interpolator is read from the static field so the replacement scroller
            // keeps the same easing curve.
            Field sField = ViewPager.class.getDeclaredField("sInterpolator");
            sField.setAccessible(true);
            Interpolator sInterpolator = (Interpolator) sField.get(null);
            scroller = new FixedSpeedScroller(getContext(), sInterpolator);
            mField.set(this, scroller);
            mField.setAccessible(false);
            sField.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Presses are reported only while intercepting, which sees the event even when a child
        // handles the gesture; releases are reported from both hooks, so onTouchUp can fire more
        // than once per gesture.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Remainder wrap: asking for item 7 with 5 pages selects page 2; an adapter with 0 pages
        // makes the remainder throw ArithmeticException.
        int count = getAdapter().getCount();
        super.setCurrentItem(item % count);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = getAdapter().getCount();
        super.setCurrentItem(item % count, smoothScroll);
    }

    public void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.setScrollDurationFactor(factor);
        }
    }

    public void setTouchListener(TouchStateListener touchListener) {
        this.touchListener = touchListener;
    }
}
