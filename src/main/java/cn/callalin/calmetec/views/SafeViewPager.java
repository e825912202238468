/*
 * ViewPager that catches exceptions thrown by state saving and touch handling instead of letting
 * them propagate. Each caught exception is logged. A failed save returns an empty state, and a
 * failed or disabled touch call returns false. The touchEnabled flag controls both touch methods.
 */
package cn.callalin.calmetec.views;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.Logger;

public class SafeViewPager extends ViewPager {

    private static final String TAG = "SafeViewPager";

    /**
     * When false, both touch methods return false without calling the superclass, so the pager
     * neither intercepts nor consumes touches.
     */
    private boolean touchEnabled = true;

    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable;
        try {
            parcelable = super.onSaveInstanceState();
        } catch (Exception e) {
            Logger.e(TAG, "onSaveInstanceState " + e.getMessage());
            // An empty SavedState stands in for the lost pager state, so restoring it restores
            // nothing.
            parcelable = new SavedState(View.BaseSavedState.EMPTY_STATE);
        }
        return parcelable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        // The if has no braces; the try block is its whole body.
        if (touchEnabled)
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // A swallowed exception reports the event as not intercepted.
            Logger.e(TAG, "onInterceptTouchEvent " + e.getMessage());
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (touchEnabled)
        try {
            result = super.onTouchEvent(event);
        } catch (Exception e) {
            // A swallowed exception reports the event as not handled.
            Logger.e(TAG, "onTouchEvent " + e.getMessage());
        }
        return result;
    }
}
