/*
 * Keeps the child whose layout gravity is right off the right edge and lets it be dragged or
 * animated in from the right through a ViewDragHelper. onFinishInflate finds that child, onMeasure
 * records its width, and onLayout derives the fully open left edge and a halfway trigger point
 * from it, then places the drawer at rightDragViewCurrentLeft, which the drag callback updates on
 * every move before requesting a new layout. Releasing past the trigger point opens the drawer,
 * otherwise it closes, and a rightward fling above 2000 px/s closes it while open. rightOpened
 * holds the open state and changes are reported through the listener.
 */
package cn.callalin.bitauto.view;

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
 * 侧面滑动布局，从屏幕右侧滑入
 */
public class SiderDrawerLayout extends FrameLayout {
    private static final boolean LOG = false;
    private static final String TAG = "SiderDrawerLayout";

    public interface OnSiderDrawerLayoutListener {
        void onRightOpened();

        void onRightOpenStarted();

        void onRightCloseStarted();

        void onRightClosed();
    }

    OnSiderDrawerLayoutListener onSiderDrawerLayoutListener;
    /**
     * Becomes true when the drawer reaches rightDragViewInitLeft and false when it reaches the
     * right edge; between the two it keeps its last value.
     */
    boolean rightOpened;

    private ViewDragHelper rightDragViewHelper;
    View rightDragView;

    /**
     * Current left edge of the drawer in this layout's coordinates; 0 while the drawer is not open
     * means not yet laid out, and onLayout then sets it to the right edge (closed).
     */
    int rightDragViewCurrentLeft;

    /**
     * Left edge when fully open: layout width minus drawer width. Example: a 1080px wide layout
     * with a 600px drawer gives 480.
     */
    int rightDragViewInitLeft;

    /**
     * Halfway between fully open and closed. Example: 480 + 600 / 2 = 780.
     */
    int rightDragViewTriggerLeft;

    /**
     * Overwritten on every measure pass, so a value from setRightDragViewWidth lasts only until
     * the next onMeasure.
     */
    int rightDragViewWidth;


    /**
     * Recorded on ACTION_DOWN in onInterceptTouchEvent; the move deltas in both touch methods are
     * taken from it.
     */
    private float downX = 0;

    private float downY = 0;

    /**
     * Obtained lazily and recycled on ACTION_UP in onTouchEvent.
     */
    private VelocityTracker velocityTracker;

    /**
     * Horizontal velocity in pixels per second from the last move, read on ACTION_UP; positive
     * means rightward.
     */
    private int velocityValue = 0;
    /**
     * Set when a move while open is more horizontal than vertical; interception needs it together
     * with the drag helper's decision.
     */
    boolean interceptTap = false;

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
        // A sensitivity of 1.0 keeps the helper's default touch slop.
        rightDragViewHelper = ViewDragHelper.create(this, 1.f, viewDragHelperCallback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the drawer is looked up here; onMeasure reads
        // its width, so a right-gravity child must be present.
        rightDragView = findDrawerWithGravity(Gravity.RIGHT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果右侧面板打开，设置ViewGroup不拦截子View的事件
        if (rightOpened) {
            ViewParent parent = getParent();
            if (parent != null)
                parent.requestDisallowInterceptTouchEvent(true);
        }
        boolean interceptForTap = false;
        final int action = MotionEventCompat.getActionMasked(ev);
        // Up and cancel end any drag the helper was tracking and are never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // Cancel when we get a cancel event via touch or when after any processing
            // lets the event pass through to the child views.
            interceptForTap = false;
            rightDragViewHelper.cancel();
        } else {
            float x = ev.getX();
            float y = ev.getY();
            // Intercepted events are fed to the tracker too, so the velocity covers the start of
            // the gesture.
            obtainVelocityTracker(ev);
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    downX = x;
                    downY = y;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Example: down at x=100 and a move to x=160 gives deltaX=60, a rightward
                    // drag, so while open the parent is kept from taking the gesture.
                    int deltaX = (int) (x - downX);
                    int deltaY = (int) (y - downY);
                    logWran("onTouchEvent->MotionEvent.ACTION_MOVE: deltaX=" + deltaX + ", deltaY=" + deltaY);
                    if (rightOpened) {
                        ViewParent parent = getParent();
                        if (parent != null) {
                            //View 可以向右滑动时，阻止itemView 处理事件
                            if (deltaX >= 0)
                                parent.requestDisallowInterceptTouchEvent(true);
                            else
                                parent.requestDisallowInterceptTouchEvent(false);
                        }
                    }

                    // Example: deltaX=-40 and deltaY=10 counts as horizontal and sets
                    // interceptTap.
                    if (rightOpened && Math.abs(deltaX) > Math.abs(deltaY)) {
                        interceptTap = true;
                    }
                    break;
                }
            }
            // Both must agree; while interceptTap is false, children keep receiving the gesture.
            interceptForTap = rightDragViewHelper.shouldInterceptTouchEvent(ev) && interceptTap;
        }

        return interceptForTap;
    }

    /**
     * 如果 onInterceptTouchEvent 返回true，表示不会有子View再拦截事件， 后续事件会被交由给自己的onTouchEvent来处理
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Exceptions from the helper are logged and swallowed so the velocity handling below still
        // runs.
        try{
            rightDragViewHelper.processTouchEvent(event);
        }catch (Exception e){
            Logger.logException("Exception",e);
        }
        obtainVelocityTracker(event);
        float x = event.getX();
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = (int) (x - downX);
                // Units of 1000 ms give pixels per second, capped at the platform maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
                velocityValue = (int) velocityTracker.getXVelocity();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A rightward flick faster than 2000 px/s closes an open drawer; the velocity is
                // then cleared and the tracker released for the next gesture.
                if (velocityValue > 2000 && rightOpened)
                    closeRight();
                velocityValue = 0;
                releaseVelocityTracker();
                break;
            }
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    private void obtainVelocityTracker(MotionEvent event) {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }


    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void closeRight() {
        if (rightOpened || rightDragViewCurrentLeft < getWidth()) { // open, or partly shown and not yet marked open
            // smoothSlideTo(0) targets x = getWidth(). onRightCloseStarted is sent only if the
            // helper actually began an animation.
            if (smoothSlideTo(0.0f)) {
                //如果closeRight被调用，触发onRightCloseStarted回调
                if (onSiderDrawerLayoutListener != null) {
                    onSiderDrawerLayoutListener.onRightCloseStarted();
                }
            }
            // Parent interception is restored even when no animation started.
            ViewParent parent = getParent();
            if (parent != null)
                //再次恢复，parent的onTouch事件处理
                parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    public void openRight() {
        // Nothing happens when already open; onRightOpenStarted is sent only if an animation
        // began.
        if (!rightOpened) {
            if (smoothSlideTo(1.0f)) {
                //如果openRight被调用，触发onRightOpenStarted回调
                if (onSiderDrawerLayoutListener != null) {
                    onSiderDrawerLayoutListener.onRightOpenStarted();
                }
            }
        }
    }

    boolean smoothSlideTo(float slideOffset) {

        final int y = 0;
        // Offset 1 is fully open and 0 fully hidden. Example: width 1080 and drawer 600 give x=480
        // for 1.0 and x=1080 for 0.0.
        int x = getWidth() - (int)(rightDragViewWidth * slideOffset);

        if (rightDragViewHelper.smoothSlideViewTo(rightDragView, x, y)) {
            // Invalidating schedules computeScroll, which advances the animation frame by frame.
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        // Each step moves the drawer and calls onViewPositionChanged; invalidation repeats until
        // settling ends.
        if (rightDragViewHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    ViewDragHelper.Callback viewDragHelperCallback = new ViewDragHelper.Callback() {
        // Only the drawer can be captured for dragging.
        public boolean tryCaptureView(View child, int pointerId) {
            return child == rightDragView;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            logWran("onViewPositionChanged: left=" + left);
            // The new left is stored and a layout requested because onLayout positions the drawer
            // from this field, so a layout pass keeps the dragged position.
            rightDragViewCurrentLeft = left;
            requestLayout();
            // The open/closed flag follows the drawer position; the listener, if set, is notified.
            if (left <= rightDragViewInitLeft) {
                rightOpened = true;
                if (onSiderDrawerLayoutListener != null) {
                    onSiderDrawerLayoutListener.onRightOpened();
                }
            } else if (left >= rightDragViewInitLeft + rightDragViewWidth) {
                rightOpened = false;
                if (onSiderDrawerLayoutListener != null) {
                    onSiderDrawerLayoutListener.onRightClosed();
                }
            }

        }

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            logWran("clampViewPositionHorizontal: left=" + left);
            // The new position comes from the stored left plus dx, not the helper's proposed left,
            // and only the open edge is clamped. Example: current 500 and dx -40 give 460, clamped
            // to 480.
            int newLeft = rightDragViewCurrentLeft + dx;
            logWran("clampViewPositionHorizontal: newLeft=" + newLeft + ", rightDragViewInitLeft=" + rightDragViewInitLeft);
            return newLeft < rightDragViewInitLeft ? rightDragViewInitLeft : newLeft;
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Example: with the trigger at 780, release at 700 opens the drawer and release at 800
            // closes it. Opening here calls smoothSlideTo directly, so onRightOpenStarted is not
            // sent.
            if (rightDragViewCurrentLeft <= rightDragViewTriggerLeft)
                smoothSlideTo(1.f);
            else closeRight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat horizontal drags on the drawer as captures.
            return rightDragViewWidth;
        }
    };

    public void setRightDragViewWidth(int rightDragViewWidth) {
        this.rightDragViewWidth = rightDragViewWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        rightDragViewWidth = rightDragView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positions are local to this layout, so the width is right minus left.
        rightDragViewInitLeft = right - left - rightDragViewWidth;
        rightDragViewTriggerLeft = rightDragViewInitLeft + rightDragViewWidth / 2;

        if (rightDragViewCurrentLeft == 0 && !rightOpened) {
            rightDragViewCurrentLeft = right - left;
        }

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // GONE children get no layout.
            if (child.getVisibility() == GONE) {
                continue;
            }

            // Non-drawer children go at their top-left margins with their measured size, whatever
            // their gravity.
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            //布局滑出div
            if (isRightDrawerView(child))
                child.layout(rightDragViewCurrentLeft, 0, rightDragViewCurrentLeft + rightDragViewWidth, bottom - top);
            else
                child.layout(lp.leftMargin, lp.topMargin,
                        lp.leftMargin + child.getMeasuredWidth(),
                        lp.topMargin + child.getMeasuredHeight());
        }
    }

    public boolean isRightOpened() {
        return rightOpened;
    }

    public void setOnSiderDrawerLayoutListener(OnSiderDrawerLayoutListener onSiderDrawerLayoutListener) {
        this.onSiderDrawerLayoutListener = onSiderDrawerLayoutListener;
    }

    /**
     * The body is empty, so the logging calls in this class produce no output.
     */
    final void logWran(String string) {
    }

    /**
     * Resolves start and end gravity to left or right for the current layout direction and returns
     * the first child whose horizontal gravity matches, or null.
     */
    private View findDrawerWithGravity(int gravity) {
        final int absHorizontalGravity = GravityCompat.getAbsoluteGravity(gravity,
                ViewCompat.getLayoutDirection(this)) & Gravity.HORIZONTAL_GRAVITY_MASK;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final int childAbsGravity = getDrawerViewAbsoluteGravity(child);
            if ((childAbsGravity & Gravity.HORIZONTAL_GRAVITY_MASK) ==
                    absHorizontalGravity) {
                return child;
            }
        }
        return null;
    }

    private int getDrawerViewAbsoluteGravity(View drawerView) {
        final FrameLayout.LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        return GravityCompat.getAbsoluteGravity(lp.gravity, ViewCompat.getLayoutDirection(this));
    }

    /**
     * Compares the raw gravity for exact equality with RIGHT, with no masking or direction
     * resolution, unlike findDrawerWithGravity.
     */
    private boolean isRightDrawerView(View drawerView) {
        final FrameLayout.LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        return lp.gravity == Gravity.RIGHT;
    }
}
