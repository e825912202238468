/*
 * A FrameLayout whose touch interception is switched from outside: while the flag is set it takes
 * every gesture away from its children, otherwise children get touches as usual.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CustomAdLayout extends FrameLayout {

    /**
     * Starts false, so children receive touches until a caller turns interception on.
     */
    private boolean needInterceptTouchEvent = false;

    public CustomAdLayout(@NonNull Context context) {
        super(context);
    }

    public CustomAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true makes Android cancel the child's gesture and send the rest of it to this
        // layout's own onTouchEvent.
        return needInterceptTouchEvent;
    }

    public void setNeedInterceptTouchEvent(boolean needInterceptTouchEvent) {
        this.needInterceptTouchEvent = needInterceptTouchEvent;
    }
}
