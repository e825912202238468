/*
 * Detects vertical drags across the layout and reports them to up to two listeners without moving
 * anything itself. onInterceptTouchEvent records raw screen Y from ACTION_DOWN, and once movement
 * passes the touch slop it claims the gesture according to the Mode; after that onTouchEvent
 * forwards further moves and the release. firstTouchY, lastTouchY and isDragging are shared by
 * both paths and are reset when a drag finishes.
 */
package com.solvino.qichebaojia.lib.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * 可拖动
 */
public class DraggableFrameLayout extends FrameLayout {

    /**
     * AUTO starts a drag only when the content is scrolled to the top and the finger moves down;
     * FORCE_DRAG starts on any vertical move past the slop; NO_DRAG never starts one.
     */
    private Mode dragMode = Mode.AUTO;

    private int touchSlop;

    /**
     * Both hold raw screen Y, with 0 serving as the unset value; onDragFinished resets them to 0.
     */
    private float firstTouchY;
    private float lastTouchY;

    private boolean isDragging;

    private OnDraggingListener onDraggingListener;
    private OnDraggingListener2 onDraggingListener2;

    public DraggableFrameLayout(Context context) {
        this(context, null);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setOnDraggingListener(OnDraggingListener onDraggingListener) {
        this.onDraggingListener = onDraggingListener;
    }

    public void setOnDraggingListener2(OnDraggingListener2 onDraggingListener) {
        this.onDraggingListener2 = onDraggingListener;
    }

    /**
     * An AbsListView is at top when empty or when position 0 is first visible with its top at or
     * below 0; ScrollView, WebView and plain views use scrollY 0; other ViewGroups are searched by
     * isViewGroupScrolledToTop.
     */
    private static boolean isViewScrolledToTop(View container) {

        boolean isScrolledToTop = false;
        if (container instanceof AbsListView) {
            AbsListView list = (AbsListView) container;
            if (list.getChildCount() == 0) {
                isScrolledToTop = true;
            } else {
                if (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0) {
                    isScrolledToTop = true;
                }
            }
        } else if (container instanceof ScrollView || container instanceof WebView) {
            isScrolledToTop = container.getScrollY() == 0;
        } else if (container instanceof ViewGroup) {
            isScrolledToTop = isViewGroupScrolledToTop((ViewGroup) container);
        } else {
            isScrolledToTop = container.getScrollY() == 0;
        }

        return isScrolledToTop;
    }

    /**
     * An empty group counts as at top. Nested groups and leaf views met before any list, scroll or
     * web view can only turn the answer false. Example: a LinearLayout holding a TextView with
     * scrollY 0 and then a ListView whose first child top is -20 yields false from the ListView.
     */
    private static boolean isViewGroupScrolledToTop(ViewGroup container) {
        boolean isScrolledToTop = true;

        final int N = container.getChildCount();
        for (int i = 0; i < N; i++) {
            View child = container.getChildAt(i);
            if (child instanceof AbsListView || child instanceof ScrollView || child instanceof WebView) {// 以遇到的第一个 AbsListView、ScrollView 或 WebView 的滚动状态作为当前容器的结果
                isScrolledToTop = isViewScrolledToTop(child);
                break;
            } else if (child instanceof ViewGroup) {
                isScrolledToTop = isViewGroupScrolledToTop((ViewGroup) child);// 向下递归遍历直至到达叶子节点
                if (!isScrolledToTop) {// 只要有任意一个下级容器没有滚动到顶部，就认为当前容器也没有滚动到顶部
                    break;
                }
            } else {
                if (!isViewScrolledToTop(child)) {// 同上，只要有任意一个叶子节点没有滚动到顶部，就认为当前容器也没有滚动到顶部
                    isScrolledToTop = false;
                    break;
                }
            }
        }

        return isScrolledToTop;
    }

    public Mode getDragMode() {
        return dragMode;
    }

    public void setDragMode(Mode dragMode) {
        this.dragMode = dragMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercept = false;
        int action = event.getAction();
        float y = event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                firstTouchY = y;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    isIntercept = true;
                    return isIntercept;
                }
                // A MOVE that finds firstTouchY still at 0 only records the start point and
                // intercepts nothing this time.
                if (firstTouchY == 0) {
                    firstTouchY = y;
                    return isIntercept;
                }
                if (dragMode != Mode.NO_DRAG) {
                    // Example: with touchSlop 16 and firstTouchY 300, a MOVE at 320 gives deltaY
                    // 20 and can start a drag, while 310 gives 10 and does not; direction is
                    // ignored here and checked below only in AUTO.
                    int deltaY = (int) Math.abs(y - firstTouchY);
                    if (deltaY >= touchSlop) {
                        if (dragMode == Mode.FORCE_DRAG) {
                            isIntercept = true;
                            isDragging = true;
                            onDragging(y);
                        } else {
                            // In AUTO, when content is not at top nothing is intercepted so
                            // children keep scrolling; an upward move at top is left to
                            // FrameLayout's default decision.
                            if (isViewScrolledToTop(this)) {
                                if (y > firstTouchY) {
                                    isIntercept = true;
                                    isDragging = true;
                                    onDragging(y);
                                } else {
                                    isIntercept = super.onInterceptTouchEvent(event);
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If an UP or CANCEL still reaches interception during a drag, the finish callback
                // runs and the shared state is reset here.
                if (isDragging) {
                    onDragFinished(y);
                }
                break;
            default:
                isIntercept = super.onInterceptTouchEvent(event);
                break;
        }

        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a drag MOVE returns true to keep receiving the gesture, while UP and CANCEL
        // return false after finishing the drag.
        boolean handled = true;

        if (isDragging) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    onDragging(event.getRawY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onDragFinished(event.getRawY());
                    handled = false;
                    break;
                default:
                    handled = super.onTouchEvent(event);
                    break;
            }
        } else {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    /**
     * Reports the whole drag from firstTouchY to y, then resets the shared state so the next DOWN
     * starts fresh.
     */
    private void onDragFinished(float y) {
        if (onDraggingListener != null) {
            onDraggingListener.onDragFinished(firstTouchY, y);
        }
        if (onDraggingListener2 != null) {
            onDraggingListener2.onDragFinished();
        }
        firstTouchY = 0;
        lastTouchY = 0;
        isDragging = false;
    }

    /**
     * Listener one gets the start and current Y; listener two gets the step since the previous
     * call, measured from firstTouchY on the first call. Example: firstTouchY 300, calls at 330
     * then 350 report deltas 30 and 20.
     */
    protected void onDragging(float y) {
        if (onDraggingListener != null) {
            onDraggingListener.onDragging(firstTouchY, y);
        }
        if (onDraggingListener2 != null) {
            float firstY = lastTouchY != 0 ? lastTouchY : firstTouchY;
            onDraggingListener2.onDragging(y - firstY);
        }

        lastTouchY = y;
    }

    public enum Mode {
        /**
         * 强制拖动
         */
        FORCE_DRAG,

        /**
         * 不可拖动
         */
        NO_DRAG,

        /**
         * 自动决定
         */
        AUTO,
    }

    public interface OnDraggingListener {

        /**
         * @param firstY 第一次下拉时的位置
         * @param lastY  现在的位置
         */
        void onDragging(float firstY, float lastY);

        void onDragFinished(float firstY, float lastY);

    }

    public interface OnDraggingListener2 {

        /**
         * @param deltaY 现在位置 - 上次位置，> 0 表示向下拉伸，< 0 表示向上收缩
         */
        void onDragging(float deltaY);

        void onDragFinished();

    }

}
