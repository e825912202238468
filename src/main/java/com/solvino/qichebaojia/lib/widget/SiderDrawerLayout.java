/*
 * Provides a FrameLayout whose child with right gravity acts as a drawer that slides in from the
 * right edge, moved either by dragging through ViewDragHelper or by openRight and closeRight.
 * onMeasure records the drawer width; onLayout places the drawer at rightDragViewCurrentLeft,
 * which starts at the layout width so the drawer begins off-screen, and pins other children at
 * their margins. During a drag the helper callback stores the new left edge and requests a layout,
 * so layout always follows that stored value. rightOpened flips to true only at the fully open
 * edge and to false only at the fully closed edge. Touches are intercepted only for mostly
 * horizontal moves while the drawer is open, and a fast rightward fling closes it.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.Logger;

/**
 * 右侧抽屉滑动的布局
 */
public class SiderDrawerLayout extends FrameLayout {

    private static final boolean LOG = false;
    private static final String TAG = "SiderDrawerLayout";
    /** touch event down时的x坐标*/
    private float downX = 0;
    /** touch event down时的y坐标*/
    private float downY = 0;
    /** 滑动的velocity*/
    private int velocityValue = 0;
    /** 右侧drawer拖动器*/
    private ViewDragHelper rightDragViewHelper;
    /** 右侧drawer拖动视图*/
    View rightDragView;
    /** 右拖动视图初始left*/
    int rightDragViewInitLeft;
    /** 右侧拖动视图当前left*/
    int rightDragViewCurrentLeft;
    /** 右侧拖动视图宽度（即完全弹开）*/
    int rightDragViewWidth;
    /** 右侧拖动视图自动触发动画的拖动距离*/
    int rightDragViewTriggerLeft;
    /** 右侧是否弹开*/
    boolean rightOpened;
    /**
     * Obtained lazily by obtainVelocityTracker and recycled on ACTION_UP in onTouchEvent.
     */
    private VelocityTracker velocityTracker;
    /** 是否拦截tap(点击)事件*/
    boolean interceptTap = false;
    /**
     * Receives the start callbacks from openRight and closeRight, and the end callbacks from
     * position changes.
     */
    OnSiderDrawerLayoutListener onSiderDrawerLayoutListener;

    public SiderDrawerLayout(Context context) {
        super(context);
        init();
    }

    public SiderDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SiderDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The callback is an instance field initializer, which runs after super() and before init,
        // so it is already set when passed here.
        rightDragViewHelper = ViewDragHelper.create(this, 1F, viewDragHelperCallback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A child whose horizontal gravity resolves to right must exist, because onMeasure reads
        // this view's measured width.
        rightDragView = findDrawerWithGravity(Gravity.RIGHT);
    }

    /**
     * Up and cancel end the gesture: the helper's drag is cancelled and nothing is intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptForDrag = false;
        final int action = MotionEventCompat.getActionMasked(ev);

        // Always take care of the touch gesture being complete.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // Release the drag.
            rightDragViewHelper.cancel();
            return false;
        }

        final float y = ev.getY();
        final float x = ev.getX();
        obtainVelocityTracker(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Each new gesture starts uncaptured, so a tap on the open drawer still reaches
                // its children.
                interceptTap = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) (x - downX);
                final int yDiff = (int) (y - downY);
                logWran("onTouchEvent->MotionEvent.ACTION_MOVE: deltaX=" + xDiff + ", deltaY=" + yDiff);
                // While open, a rightward move (toward closing) keeps ancestors from stealing the
                // gesture, and a leftward move lets them intercept again.
                if (rightOpened) {
                    ViewParent viewParent = getParent();
                    if (viewParent != null) {
                        if (xDiff > 0) {
                            viewParent.requestDisallowInterceptTouchEvent(true);
                        } else {
                            viewParent.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }

                // 当right sider显示时拦截左右滑动
                if(rightOpened && Math.abs(xDiff) > Math.abs(yDiff)) {
                    interceptTap = true;
                }

                break;
        }

        // The drag is intercepted only when the helper wants it and a mostly horizontal move was
        // seen while the drawer was open. interceptTap is reset on each down, so it only reflects
        // the current gesture.
        interceptForDrag = rightDragViewHelper.shouldInterceptTouchEvent(ev) && interceptTap;

        return interceptForDrag;
    }

    /**
     * Every event is forwarded to the helper, which does the actual dragging. The result is always
     * true, so the rest of the gesture keeps coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            rightDragViewHelper.processTouchEvent(ev);
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
        obtainVelocityTracker(ev);

        final int action = MotionEventCompat.getActionMasked(ev);
        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Units of 1000 give pixels per second, capped at the platform's maximum fling
                // velocity; only the horizontal part is kept.
                velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
                velocityValue = (int) velocityTracker.getXVelocity();
                break;
            case MotionEvent.ACTION_UP:
                // A positive velocity means rightward. Above 2000 px/s while open, the drawer
                // closes whatever its release position; the helper's release callback may also
                // have started a settle.
                if(velocityValue > 2000 && rightOpened) {
                    closeRight();
                }
                releaseVelocityTracker();
                velocityValue = 0;
                break;
        }

        return true;
    }

    /**
     * 获取 VelocityTracker
     */
    private void obtainVelocityTracker(MotionEvent event) {
        // The tracker is shared by the intercept and touch paths and lives until ACTION_UP is
        // handled in onTouchEvent.
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 释放VelocityTracker
     */
    private void releaseVelocityTracker() {
        if(velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    /**
     * 关闭右侧
     */
    public void closeRight() {
        // Offset 0 targets a left edge equal to the layout width, fully off-screen. The
        // close-start callback fires only if the helper actually began settling, and ancestors may
        // intercept again either way.
        if(rightOpened || rightDragViewCurrentLeft < getWidth()) { // open, or partly shown and not yet marked open
            boolean opened = smoothSlideTo(0f);
            if(opened && onSiderDrawerLayoutListener != null) {
                onSiderDrawerLayoutListener.onRightCloseStarted();
            }

            ViewParent viewParent = getParent();
            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * 弹开右侧
     */
    public void openRight() {
        // Offset 1 targets the fully open left edge; openRight does nothing when the drawer is
        // already marked open.
        if(!rightOpened) {
            boolean opened = smoothSlideTo(1f);
            if(opened && onSiderDrawerLayoutListener != null) {
                onSiderDrawerLayoutListener.onRightOpenStarted();
            }
        }
    }

    /**
     * Smoothly animate the right drag view to the target horizontal position.
     *
     * @param slideOffset Position to slide to
     */
    boolean smoothSlideTo(float slideOffset) {
        boolean result = false;
        // Example: width 1080 and drawer 600 give 480 for offset 1 and 1080 for offset 0.
        final int x = getWidth() - (int) (rightDragViewWidth * slideOffset);

        if (rightDragViewHelper.smoothSlideViewTo(rightDragView, x, 0)) {
            // Starts the per-frame loop in computeScroll that advances the settle animation.
            ViewCompat.postInvalidateOnAnimation(this);
            result = true;
        }
        return result;
    }

    /**
     * continueSettling moves the drawer one step, and the frame is invalidated again until it
     * reports the animation done.
     */
    @Override
    public void computeScroll() {
        boolean result = rightDragViewHelper.continueSettling(true);

        if(result) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * The value is replaced by the measured drawer width on the next onMeasure.
     */
    public void setRightDragViewWidth(int rightDragViewWidth) {
        this.rightDragViewWidth = rightDragViewWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure so the drawer has already been measured.
        rightDragViewWidth = rightDragView.getMeasuredWidth();
    }

    /**
     * Example: width 1080 and drawer 600 give an open left edge of 480 and a release threshold of
     * 780, halfway across the drawer.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        rightDragViewInitLeft = width - rightDragViewWidth;
        rightDragViewTriggerLeft = rightDragViewInitLeft + rightDragViewWidth / 2;
        // 0 is read as never positioned, so on the first layout the drawer starts fully hidden at
        // the right edge.
        if(rightDragViewCurrentLeft == 0) {
            rightDragViewCurrentLeft = width;
        }

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
            if (isRightDrawerView(child)) {
                // The drawer is laid out from the last dragged left edge. Its right edge sits at
                // that left edge plus its width.
                child.layout(rightDragViewCurrentLeft, 0,
                        rightDragViewCurrentLeft + rightDragViewWidth, bottom - top);
            } else { // Main content
                // Non-drawer children are pinned at their left and top margins; their gravity is
                // not applied.
                child.layout(params.leftMargin, params.topMargin,
                        params.leftMargin + child.getMeasuredWidth(),
                        params.topMargin + child.getMeasuredHeight());
            }
        }
    }

    /**
     * START and END are resolved through the layout direction before only the horizontal bits are
     * compared; the first matching child in child order wins.
     */
    private View findDrawerWithGravity(int gravity) {
        final int absHorizGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & Gravity.HORIZONTAL_GRAVITY_MASK;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final int childGravity = getDrawerViewAbsoluteGravity(child) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (childGravity == absHorizGravity) {
                return child;
            }
        }
        return null;
    }

    private int getDrawerViewAbsoluteGravity(View drawerView) {
        final int gravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
        return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
    }

    /**
     * Compares the raw gravity to Gravity.RIGHT, so only a child whose gravity is exactly RIGHT,
     * with no vertical bits, is laid out at the drawer position.
     */
    private boolean isRightDrawerView(View drawerView) {
        final int absGravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
        if (absGravity == Gravity.RIGHT) {
            return true;
        }
        return false;
    }

    /**
     * 弹开右侧是否已展开
     */
    public boolean isRightOpened() {
        return rightOpened;
    }

    ViewDragHelper.Callback viewDragHelperCallback = new ViewDragHelper.Callback() {

        // Only the drawer can be grabbed; drags on the main content are not captured.
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == rightDragView;
        }

        // Example with threshold 780: released at 700 it settles open, and at 900 it closes.
        // Release velocity is not used.
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if(rightDragViewCurrentLeft <= rightDragViewTriggerLeft) {
                smoothSlideTo(1f);
            } else {
                closeRight();
            }
        }

        // The helper offsets the view, and the stored left plus requestLayout keep the next
        // onLayout at the same spot. Open and closed are set only at the two end positions.
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            logWran("onViewPositionChanged: left=" + left);
            rightDragViewCurrentLeft = left;
            requestLayout();
            if(left <= rightDragViewInitLeft) {
                // rightOpened changes whether or not a listener is set; the listener is only
                // notified.
                rightOpened = true;
                if(onSiderDrawerLayoutListener != null) {
                    onSiderDrawerLayoutListener.onRightOpened();
                }
            } else if(left >= rightDragViewInitLeft + rightDragViewWidth) {
                rightOpened = false;
                if(onSiderDrawerLayoutListener != null) {
                    onSiderDrawerLayoutListener.onRightClosed();
                }
            }
        }

        // Builds on the stored left plus dx rather than the proposed left, and only stops the
        // drawer from going past its fully open edge.
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            logWran("clampViewPositionHorizontal: left=" + left);
            int newLeft = rightDragViewCurrentLeft + dx;
            logWran("clampViewPositionHorizontal: newLeft=" + newLeft + ", rightDragViewInitLeft=" + rightDragViewInitLeft);
            if(newLeft < rightDragViewInitLeft) {
                newLeft = rightDragViewInitLeft;
            }

            return newLeft;
        }

        // A non-zero range lets the helper treat horizontal movement on the drawer as a drag.
        @Override
        public int getViewHorizontalDragRange(View child) {
            return rightDragViewWidth;
        }
    };

    /** 设置加右侧弹开、关闭事件监听*/
    public void setOnSiderDrawerLayoutListener(OnSiderDrawerLayoutListener onSiderDrawerLayoutListener) {
        this.onSiderDrawerLayoutListener = onSiderDrawerLayoutListener;
    }

    /**
     * 日志（当前不输出）
     * @param msg
     */
    final void logWran(String msg) {
    }

    /**
     * The Started calls mean an animation began; the Opened and Closed calls come when the drawer
     * reaches an end position.
     */
    public interface OnSiderDrawerLayoutListener {
        void onRightOpenStarted();
        void onRightOpened();
        void onRightCloseStarted();
        void onRightClosed();
    }
}
