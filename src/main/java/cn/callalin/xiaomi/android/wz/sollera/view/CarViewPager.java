/*
 * ViewPager whose swiping can be switched off with setNoScroll. Page changes through
 * setCurrentItem still work, and the scrollTo and setCurrentItem overrides only pass through to
 * the superclass.
 */
package cn.callalin.xiaomi.android.wz.sollera.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CarViewPager extends ViewPager {

    private boolean noScroll = false;

    public CarViewPager(Context context) {
        super(context);
    }

    public CarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so the pager ignores drags while noScroll
        // is set.
        if(noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views still receive their own touches while paging is
        // disabled.
        if(noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
