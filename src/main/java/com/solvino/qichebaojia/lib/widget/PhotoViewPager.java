/*
 * A ViewPager whose touch interception never lets an exception escape.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 父类拦截触摸事件时抛出的异常在此吞掉，不拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts as false, so a failed parent call means the event is not intercepted and the
        // children keep receiving it.
        boolean ret = false;
        try {
            ret = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
