/*
 * A web view placed as the lower page of a VerticalPagerView that shares vertical drags with it. A
 * touch down tells the pager not to intercept, and a touch up lets it intercept again. During
 * moves, onTouchEvent compares the finger direction with both scroll positions and toggles
 * interception, so each drag is handled by whichever view can still scroll that way. Without a
 * pagerView it acts as a plain CallalinWebView.
 */
package cn.callalin.calmetec.ticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.callalin.android.core.activity.refactorwebview.webview.CallalinWebView;

public class InnerBottomWebView extends CallalinWebView {

    private float lastTouchY = 0;
    /**
     * Must be assigned by the owner; while null, all pager coordination is skipped.
     */
    public VerticalPagerView pagerView;

    public InnerBottomWebView(Context context) {
        super(context);
    }

    public InnerBottomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerBottomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * true allows the pager to intercept; false asks the pager and its ancestors not to intercept
     * the current gesture. The pager is dereferenced without a check, so callers test pagerView
     * first.
     */
    public void setParentScrollAble(boolean flag) {
        pagerView.requestDisallowInterceptTouchEvent(!flag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagerView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // 当按下的时候拦截触摸事件，当抬起的时候不拦截触摸事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 通知其父控件，现在进行的是本控件的操作，不允许拦截
            setParentScrollAble(false);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            setParentScrollAble(true);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagerView == null) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();

        // ScrollView滚动到顶部就把事件分发给父View处理
        if (pagerView.getScrollY() == 0) {
            setParentScrollAble(true);
            return false;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchY = y;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                boolean scrolledToTop = getScrollY() == 0;
                // Finger moving down pulls content toward its top: once this view is at scroll 0,
                // the pager takes over; otherwise this view keeps scrolling.
                if (lastTouchY < y) {
                    if (scrolledToTop) {
                        setParentScrollAble(true);
                    } else {
                        setParentScrollAble(false);
                    }

                } else if (lastTouchY > y) {
                    if (pagerView.isScrolledToBottom()) {
                        setParentScrollAble(false);
                    } else {
                        setParentScrollAble(true);
                    }
                }
                lastTouchY = y;
            }


        }
        return super.onTouchEvent(event);
    }

    public boolean isBottom() {
        // Content height times scale gives the content's pixel height. For example, 1000 × 2 =
        // 2000; with height 800 and scrollY 1195, the remainder is 5, which is within the 10-pixel
        // tolerance, so it counts as bottom.
        return (getContentHeight() * getScale() - (getHeight() + getScrollY())) <= 10;
    }

    public boolean isAtTop() {
        return getScrollY() == 0;
    }
}
