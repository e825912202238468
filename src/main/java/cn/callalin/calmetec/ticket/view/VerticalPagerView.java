/*
 * A two-part vertical container: child 0 sits on top and child 1 below it. The view scrolls
 * between scrollY 0 and the first child's measured height. onMeasure records that height in
 * childHeight, and onLayout stacks visible children top to bottom. Touches become drags once they
 * pass the touch slop. Upward moves scroll the pager until the top child is gone, then pass the
 * move to an InnerBottomWebView child. Downward moves first scroll that web view back to its top,
 * then scroll the pager. On release, a Scroller fling continues the motion, and computeScroll
 * advances it frame by frame.
 */
package cn.callalin.calmetec.ticket.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class VerticalPagerView extends ViewGroup {
    /**
     * Position of the last motion event.
     */
    private float mLastMotionY;
    /**
     * True if the user is currently dragging this ScrollView around. This is
     * not the same as 'is being flinged', which can be checked by
     * mScroller.isFinished() (flinging begins when the user lifts his finger).
     */
    private boolean mIsBeingDragged;
    /**
     * Created lazily on the first touch event and recycled on up or cancel, so each gesture gets a
     * fresh tracker.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Drives both flings and, through isFinished, the check for whether a fling is still running.
     */
    private Scroller mScroller;
    private int mTouchSlop;
    /**
     * Measured height of child 0; it is both the fling limit and the maximum scroll offset.
     */
    private int childHeight = 0;

    public VerticalPagerView(Context context) {
        super(context);
        init(getContext());
    }

    /**
     * True once the scroll offset is at least the top child's laid-out height, meaning that child
     * has left the view.
     */
    public boolean isScrolledToBottom() {
        return getScrollY() >= getChildAt(0).getHeight();
    }

    public VerticalPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(getContext());
    }

    public VerticalPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(getContext());
    }

    void init(Context context) {
        // Deceleration factor 4 makes flings slow down sharply toward their end.
        this.mScroller = new Scroller(getContext(), new DecelerateInterpolator(4));
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setWillNotDraw(false);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        childHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Child 0 is measured with its own layout params, and its height defines how far the
            // pager can scroll.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                childHeight = child.getMeasuredHeight();
            } else {
                if (i == 1) {
                    // Child 1 gets the pager's own measure specs, so it can be as tall as the
                    // pager itself; later children are not measured here.
                    child.measure(widthMeasureSpec, heightMeasureSpec);
                }
            }

        }
    }


    //设置子View的位置
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cCount = getChildCount();
        int cTop = 0;
        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            int cHeight = childView.getMeasuredHeight();

            // Children are stacked without gaps. For example, a 600-pixel child 0 occupies 0 to
            // 600, and child 1 starts at 600.
            childView.layout(0, cTop, childView.getMeasuredWidth(), cTop + cHeight);
            cTop += cHeight;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a drag is recognised, every following move is intercepted without further checks.
        if ((action == MotionEvent.ACTION_MOVE) && (mIsBeingDragged)) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                /*
                 * mIsBeingDragged == false, otherwise the shortcut would have caught it. Check
                 * whether the user has moved far enough from his original down touch.
                 */

                /*
                 * Locally do absolute value. mLastMotionY is set to the y value
                 * of the down event.
                 */
                final float y = ev.getY();
                // Moves within the touch slop are treated as taps. mLastMotionY is updated only
                // when the drag starts, so small moves add up from the down position.
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                if (yDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionY = y;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                final float y = ev.getY();
                mLastMotionY = y;
                // A down that arrives while a fling is still running is treated as a drag at once,
                // so the pager gets the touch and onTouchEvent can stop the fling.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                /* Release the drag */
                mIsBeingDragged = false;
                break;
        }

        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                /*
                 * If being flinged and user touches, stop the fling. isFinished
				 * will be false if being flinged.
				 */
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                // Remember where the motion event started
                mLastMotionY = ev.getY();
                break;


            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Velocity is computed in pixels per second and capped at the platform's maximum
                // fling velocity. It is read before the tracker is recycled.
                mVelocityTracker.computeCurrentVelocity(1000,
                        ViewConfiguration.get(getContext())
                                .getScaledMaximumFlingVelocity());
                int initialVelocityY = (int) mVelocityTracker.getYVelocity();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                flingWithNestedDispatch(initialVelocityY);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved up, which scrolls content up.
                int deltaY = (int) (mLastMotionY - y);
                mLastMotionY = y;
                // Moves are ignored while the offset lies outside 0 to childHeight, for example
                // during an overshoot.
                if (getScrollY() < 0 || getScrollY() > getMaxScrollY()) {
                    break;
                }
                if (deltaY >= 0) {
                    if (!isScrolledToBottom()) {
                        int targetScrollY = getMaxScrollY();
                        // The step is capped at the space left. For example, with max 600, scrollY
                        // 550 and deltaY 80, das is 50 and the pager stops exactly at 600.
                        int das = targetScrollY - getScrollY() > 0 ? targetScrollY - getScrollY() : 0;
                        int delta = Math.min(deltaY, das);
                        scrollBy(0, delta);
                    } else {
                        // 上半部分已完全滚出，改由底部的WebView滚动
                        requestDisallowInterceptTouchEvent(true);
                        View tabsLayout = this.getChildAt(1);
                        if (tabsLayout instanceof InnerBottomWebView) {
                            ((InnerBottomWebView) tabsLayout).scrollBy(0, deltaY);
                        }
                        // Returning false here leaves the rest of the gesture to other views.
                        return false;
                    }
                } else {
                    // Already at the top, a downward move has nothing left to scroll.
                    if (getScrollY() == 0) {
                        break;
                    }
                    View webview = this.getChildAt(1);
                    if (webview instanceof InnerBottomWebView) {
                        if (!((InnerBottomWebView) webview).isAtTop()) {
                            int das = 0;
                            // Clamps so the web view does not scroll past its top. For example,
                            // with web scrollY 30 and deltaY -50, the step is -30.
                            das = Math.max(deltaY, -((InnerBottomWebView) webview).getScrollY());
                            ((InnerBottomWebView) webview).scrollBy(0, das);
                        } else {
                            if (getScrollY() != 0) {
                                // Clamps the pager at 0. For example, with scrollY 20 and deltaY
                                // -50, the target is -30, so the step is max(-50, -20) = -20.
                                int targetVisY = getScrollY() + deltaY;
                                int scrollTopB = 0;
                                if (targetVisY < 0) {
                                    scrollTopB = Math.max(deltaY, -getScrollY());
                                } else {
                                    scrollTopB = deltaY;
                                }
                                scrollBy(0, scrollTopB);
                            } else {
                                scrollBy(0, deltaY);
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }

    private void flingWithNestedDispatch(int velocityY) {

        // The velocity is negated because a downward finger speed must reduce scrollY; the fling
        // stays within 0 to childHeight.
        mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0,
                childHeight);

        ViewCompat.postInvalidateOnAnimation(this);
    }

    private int getMaxScrollY() {
        return childHeight;
    }

    @Override
    public void computeScroll() {
        // Called during drawing. Each frame moves to the scroller's current position and requests
        // another frame until the fling ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }
}
