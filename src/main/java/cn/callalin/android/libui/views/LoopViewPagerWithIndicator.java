/*
 * Wraps a LoopViewPager in a FrameLayout, picks up an IndicatorView from its children, and
 * advances pages on a timer. A Handler message with what 0 moves to the next page and re-posts
 * itself every scrollInterval ms while scrolling is on. A touch listener pauses the timer on
 * press, resumes it on release or cancel, and treats a release within 30 px of the press as a page
 * click. Page changes go to an outside listener, the indicator and currentPage. Visibility changes
 * and detach stop or restart the timer when autoScroll is set.
 */
package cn.callalin.android.libui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import cn.callalin.android.libui.R;
import cn.callalin.android.optimus.lib.adapter.ListPagerAdapter;
import cn.callalin.android.optimus.lib.views.IndicatorView;
import cn.callalin.android.optimus.lib.views.LoopViewPager;

/**
 * 带指示器的循环ViewPager.
 */
public class LoopViewPagerWithIndicator extends FrameLayout {
    /**
     * Set by addView whenever an IndicatorView child is added; stays null otherwise.
     */
    private IndicatorView indicator;
    private LoopViewPager loopPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnAutoPagerTouchListener autoPagerTouchListener;
    private OnPageAreaTouchListener pageAreaTouchListener;
    private int pageCount;
    /**
     * Raw screen coordinates of the last press and release, compared to detect a click.
     */
    private int downX;
    private int upX;
    private int downY;
    private int upY;
    /**
     * Comes from the XML attribute isAutoScroll or setAutoScroll.
     */
    private boolean autoScroll = true;
    /**
     * True between startAutoScroll and stopAutoScroll; a press pauses the timer only when this is
     * true.
     */
    private boolean isScrolling;
    /**
     * Marks that a press paused the timer, so release or cancel resumes only a timer the touch
     * stopped.
     */
    private boolean touching = false;
    private int currentPage = 0;

    /**
     * Turning off stops the timer and clears touching, so a pending release cannot restart it.
     * Turning on does not start the timer; call startAutoScroll for that.
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        if (!autoScroll) {
            stopAutoScroll();
            touching = false;
        }
    }

    private AutoScrollHandler scrollHandler = new AutoScrollHandler();
    private long scrollInterval = 3000;

    /**
     * 滚动到下一页
     */
    private void scrollToNext() {
        // Always asks for the next index with a smooth scroll; what happens past the last page is
        // left to LoopViewPager.
        loopPager.setCurrentItem(loopPager.getCurrentItem() + 1, true);
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        isScrolling = true;
        // The first page change waits a full interval, 3000 ms by default.
        postAutoScroll(scrollInterval);
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        isScrolling = false;
        // Removing message 0 cancels the pending step. The handler re-posts only while handling a
        // step, so the cycle ends here.
        scrollHandler.removeMessages(0);
    }

    /**
     * 发送切换消息
     *
     * @param delayTimeInMills 延迟时间
     */
    private void postAutoScroll(long delayTimeInMills) {
        // Clearing first keeps at most one pending step, so repeated starts do not queue several
        // steps and speed up paging.
        scrollHandler.removeMessages(0);
        scrollHandler.sendEmptyMessageDelayed(0, delayTimeInMills);
    }

    /**
     * scroll handler.
     */
    private class AutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    scrollToNext();
                    postAutoScroll(scrollInterval);
                    break;
            }
        }
    }

    public LoopViewPagerWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only isAutoScroll is read. It must be read before initViews, which decides from it
        // whether to start the timer.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LLoopViewPagerWithIndicator, 0, 0);
        int cnt = ta.getIndexCount();
        for (int i = 0; i < cnt; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.LLoopViewPagerWithIndicator_isAutoScroll) {
                autoScroll = ta.getBoolean(attr, true);
            }
        }

        initViews(context, attrs);
    }

    /**
     * 子View初始化
     */
    void initViews(Context context, AttributeSet attrs) {
        // The inner pager gets the same attrs. It is added at index 0, so later children such as
        // the indicator draw above it.
        loopPager = new LoopViewPager(context, attrs);
        loopPager.setOnPageChangeListener(innerPageChangeListener);
        loopPager.setOnTouchListener(touchListener);
        addView(loopPager, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (autoScroll) {
            startAutoScroll();
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                if (isScrolling) {
                    stopAutoScroll();
                    touching = true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();

                if (touching) {
                    startAutoScroll();
                    touching = false;
                }

                // Example: a press at (100,200) and release at (120,215) give dx 20 and dy 15,
                // both under 30, so both listeners get currentPage. A 40 px swipe is not a click.
                if (Math.abs(upX - downX) < 30 && Math.abs(upY - downY) < 30) {
                    if (autoPagerTouchListener != null) {
                        autoPagerTouchListener.onPageClick(currentPage);
                    }
                    if (pageAreaTouchListener != null) {
                        pageAreaTouchListener.onPageAreaTouch(currentPage, downX, downY);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (touching) {
                    startAutoScroll();
                    touching = false;
                }
            }

            // Returning false lets the pager still handle the touch, so swiping keeps working.
            return false;
        }
    };

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof IndicatorView) {
            indicator = (IndicatorView) child;
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        // pageCount is taken at the time of setting. The indicator is hidden for 0 or 1 pages,
        // otherwise shown and reset to 0. It is configured here only if it was added before this
        // call.
        pageCount = adapter.getCount();
        if (indicator != null) {
            indicator.setIndicatorCount(pageCount);
            if (pageCount <= 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                indicator.setCurrentItem(0);
            }
        }
        loopPager.setAdapter(adapter);
    }

    public void setAdapter(ListAdapter adapter) {
        // Wraps the ListAdapter in a ListPagerAdapter, then takes the same path as a PagerAdapter.
        ListPagerAdapter pagerAdapter = new ListPagerAdapter(adapter);
        setAdapter(pagerAdapter);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Stored and called from innerPageChangeListener instead of replacing the pager's
        // listener, so the indicator and currentPage keep updating.
        pageChangeListener = listener;
    }

    public void setCurrentItem(int position) {
        loopPager.setCurrentItem(position);
    }

    public void setOnAutoViewPagerTouchListener(OnAutoPagerTouchListener autoPagerTouchListener) {
        this.autoPagerTouchListener = autoPagerTouchListener;
    }

    public void setOnViewPagerAreaTouchListener(OnPageAreaTouchListener pageAreaTouchListener) {
        this.pageAreaTouchListener = pageAreaTouchListener;
    }

    public void setOffscreenPageLimit(int size) {
        loopPager.setOffscreenPageLimit(size);
    }

    public int getCurrentItem() {
        return loopPager.getCurrentItem();
    }

    public void setLoop(boolean flag) {
        loopPager.setLoop(flag);
    }

    private ViewPager.OnPageChangeListener innerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int i) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(i);
            }
            if (indicator != null) {
                indicator.setCurrentItem(i);
            }
            // The click callbacks report this index, taken as the pager gives it.
            currentPage = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(i);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When autoScroll is false, the timer is left as it is.
        if (autoScroll) {
            stopAutoScroll();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible restarts the timer whenever autoScroll is true, even if stopAutoScroll
        // was called directly before.
        if (autoScroll) {
            if (visibility != View.VISIBLE) {
                stopAutoScroll();
            } else {
                startAutoScroll();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Exceptions from restoring saved state are swallowed, so the view keeps its current state
        // rather than failing.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
        }
    }

    /**
     * Receives the clicked page and the raw press coordinates.
     */
    public interface OnPageAreaTouchListener {

        void onPageAreaTouch(int page, int downX, int downY);

    }

    public interface OnAutoPagerTouchListener {
        void onPageClick(int page);
    }
}
