package cn.callalin.bitauto.choosecarhelper.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the DNA questions: swiping can be switched off, and swiping forward stops at the last
 * page answered so far.
 */
public class DnaViewPager extends ViewPager {
    private boolean allowScroll = true;
    private int maxScrollToPosition = Integer.MAX_VALUE;
    private float downX;

    public DnaViewPager(Context context) {
        super(context);
    }

    public DnaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
    }

    public void setMaxScrollToPosition(int maxScrollToPosition) {
        this.maxScrollToPosition = maxScrollToPosition;
    }

    private boolean blocked(MotionEvent ev) {
        if (!allowScroll) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getX() < downX && getCurrentItem() >= maxScrollToPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !blocked(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !blocked(ev) && super.onTouchEvent(ev);
    }
}
