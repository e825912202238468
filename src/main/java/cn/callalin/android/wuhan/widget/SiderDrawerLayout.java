/*
 * Implements a horizontally draggable panel: while opened, a rightward drag scrolls its content
 * with the finger, and on release the panel either snaps back to initialX or is closed through
 * OnHideFragmentListener. onInterceptTouchEvent decides when to take a gesture from the children,
 * and onTouchEvent moves the content with scrollBy and judges the release by travel, speed and
 * position. Both methods share the gesture fields and one VelocityTracker; the intercept's
 * ACTION_DOWN zeroes the travel totals. revealThreshold depends on the measured width, so
 * onMeasure recomputes it.
 */
package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class SiderDrawerLayout extends FrameLayout {
    /**
     * Last and ACTION_DOWN x in this view's coordinates; each dx is the step since mLastX.
     */
    private float mLastX = 0f, downX = 0f;
    private float mLastY = 0f;

    private float initialX = 0f;
    private float revealThreshold = 0f;
    /**
     * Summed rightward and leftward travel of the current drag; once leftward travel exceeds
     * rightward travel, onTouchEvent stops following the finger.
     */
    private float totalRightDelta = 0f, totalLeftDelta = 0f;

    private boolean opened = false;
    private boolean touchEnabled = true;

    private VelocityTracker mVelocityTracker;
    /**
     * Horizontal speed in pixels per second from the last ACTION_MOVE, read on release.
     */
    private int velocityX = 0;

    private OnHideFragmentListener hideListener;

    private OnShowFragmentListener showListener;

    private OnNotifyOuterScrollableListener outerScrollableListener;

    public SiderDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public SiderDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public SiderDrawerLayout(Context context) {
        super(context);
        this.init();
    }

    /**
     * From API 11, getX gives the position within the parent, translation included; older versions
     * use the on-screen left edge.
     */
    private float getLocationX() {
        float x = 0;
        if (Build.VERSION.SDK_INT >= 11) {
            x = this.getX();
        } else {
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            x = location[0];
        }
        return x;
    }

    private void trackVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Runs in the constructor before any measuring, so the width is 0 and the threshold is
     * initialX + 200 until onMeasure replaces it.
     */
    private void init() {
        this.initialX = this.getLocationX();
        this.revealThreshold = this.initialX + this.getMeasuredWidth() / 2 + 200;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Opening scrolls the content back to initialX and notifies showListener; closing only clears
     * the flag and leaves the scroll position as it is.
     */
    public void setOpened(boolean open) {
        if (open)
            this.scrollTo((int) this.initialX, 0);
        this.opened = open;
        if (this.opened && this.showListener != null) {
            this.showListener.onShow();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * While opened, rightward moves are kept from the parent, and once horizontal travel beats
     * vertical travel the gesture is intercepted so onTouchEvent receives it. Any leftward step
     * returns false at once and leaves the gesture to the children. Example: opened, dx 12 and dy
     * 3 is intercepted; dx 12 and dy 20 is passed on.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            float x = event.getX();
            float y = event.getY();

            int dx = 0, dy = 0;

            trackVelocity(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = x;
                    mLastY = y;

                    downX = x;
                    totalLeftDelta = totalRightDelta = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    dx = (int) (x - mLastX);
                    if (dx >= 0) {
                        dy = (int) (y - mLastY);
                        if (this.opened && dx > 0) {
                            ViewParent parent = getParent();
                            if (parent != null)
                                parent.requestDisallowInterceptTouchEvent(true);
                        }
                        if (this.opened && Math.abs(dx) > Math.abs(dy)) {
                            return true;
                        }
                        mLastX = x;
                        mLastY = y;
                    } else
                        return false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The tracker is released here; trackVelocity obtains a new one on the next
                    // event.
                    this.recycleVelocityTracker();
                    break;
            }
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(maxWidth, maxHeight);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        this.revealThreshold = this.initialX + maxWidth / 2 + 100;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.touchEnabled) {
            float x = event.getX();
            this.trackVelocity(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.mLastX = x;
                    this.downX = x;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = 0;
                    // 1000 gives pixels per second, capped at the maximum fling velocity; the
                    // tracker exists because trackVelocity ran just above.
                    this.mVelocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
                    this.velocityX = (int) this.mVelocityTracker.getXVelocity();
                    dx = (int) (x - this.mLastX);

                    if (dx > 0) {
                        this.totalRightDelta += dx;
                    }
                    if (dx < 0) {
                        this.totalLeftDelta += -dx;
                    }

                    // Stops following once net motion has turned leftward, e.g. after 30 px right
                    // then 40 px left.
                    if (this.totalLeftDelta > this.totalRightDelta)
                        return false;
                    if (this.opened && dx > 0) {
                        ViewParent parent = getParent();
                        if (parent != null)
                            parent.requestDisallowInterceptTouchEvent(true);
                    }
                    // A negative scroll for a rightward finger step shifts the content right with
                    // the finger.
                    this.scrollBy(-dx, 0);
                    this.mLastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Less than 10 px between down and up counts as a tap and is not handled here.
                    if (Math.abs(this.downX - x) < 10)
                        return false;
                    if (this.opened) {
                        // Above 2000 px/s to the right, the panel closes at once; otherwise a
                        // release at or left of revealThreshold snaps back to initialX, and one
                        // right of it closes. Closing happens only when hideListener is set.
                        if (this.velocityX > 2000) {// 手指滑动速度大于2000时快速收缩
                            if (hideListener != null) {
                                hideListener.onHide();
                                this.setOpened(false);
                                return true;
                            }
                        } else if (x <= this.revealThreshold) {
                            this.scrollTo((int) this.initialX, 0);
                            return true;
                        } else if (this.hideListener != null) {
                            this.hideListener.onHide();
                            this.setOpened(false);
                            return true;
                        }
                        this.recycleVelocityTracker();
                    }
                    break;
            }
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setEnabledTouch(boolean enable) {
        this.touchEnabled = enable;
    }

    /**
     * 设置详情页关闭监听器
     *
     * @param hideListener
     */
    public void setOnHideFragmentListener(OnHideFragmentListener hideListener) {
        this.hideListener = hideListener;
    }

    /**
     * 设置详情页显示监听器
     *
     * @param showListener
     */
    public void setOnShowFragmentListener(OnShowFragmentListener showListener) {
        this.showListener = showListener;
    }

    public void setOnNotifyOuterScrollableListener(
            OnNotifyOuterScrollableListener outerScrollableListener) {
        this.outerScrollableListener = outerScrollableListener;
    }

}
