/*
 * ViewPager that wraps each adapter in a LoopPagerAdapter and converts between the pager's raw
 * item numbers and real adapter positions. Callers and the user listener see only real positions.
 * getCurrentItem and the internal page listener translate raw positions, and setCurrentItem shifts
 * the raw item by the difference between real positions. getAdapter returns the adapter that was
 * passed in.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Loop viewPager
 */
public class LoopViewPager extends ViewPager {

    private boolean loop = true;
    private LoopPagerAdapter loopAdapter;

    /**
     * Package-visible; it receives real positions from internalPageListener.
     */
    OnPageChangeListener userPageChangeListener;
    private OnPageChangeListener internalPageListener =
            new OnPageChangeListener() {
                public void onPageSelected(int position) {
                    if (loopAdapter != null) {
                        int newPos = loopAdapter.toRealPosition(position);
                        if (userPageChangeListener != null) {
                            userPageChangeListener.onPageSelected(newPos);
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    if (loopAdapter != null) {
                        int newPos = loopAdapter.toRealPosition(arg0);
                        if (userPageChangeListener != null) {
                            userPageChangeListener.onPageScrolled(newPos, arg1, arg2);
                        }
                    }
                }

                public void onPageScrollStateChanged(int arg0) {
                    if (userPageChangeListener != null) {
                        userPageChangeListener.onPageScrollStateChanged(arg0);
                    }
                }
            };

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // super is required, because this class's own setOnPageChangeListener only stores the user
        // listener.
        super.setOnPageChangeListener(internalPageListener);
    }

    public void setLoop(boolean canLoop) {
        this.loop = canLoop;
        if (loopAdapter != null) {
            loopAdapter.setLoop(loop);
            // Notifying makes the pager re-read the adapter after the flag changes.
            loopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopPagerAdapter(adapter);
        loopAdapter.setLoop(loop);
        super.setAdapter(loopAdapter);
        // 将currentItem移到大数字
        if (loopAdapter.getCount() == Integer.MAX_VALUE) {
            super.setCurrentItem(loopAdapter.getRealCount() * 256, false);
        }
    }

    public PagerAdapter getAdapter() {
        return loopAdapter != null ? loopAdapter.getRealAdapter() : null;
    }

    public int getCurrentItem() {
        // With no adapter, the real position is 0.
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (loopAdapter != null && loopAdapter.getCount() != 0) {
            // Moves by the difference between real positions: at raw 1282, reporting real 2, a
            // request for 4 goes to raw 1284.
            int pos = super.getCurrentItem() + item - getCurrentItem();
            super.setCurrentItem(pos, smoothScroll);
        }
    }

    public void setCurrentItem(int item) {
        // A request for the current real position does nothing; any other move animates.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        try {
            // An exception from the base interception is caught and treated as not intercepting.
            intercept = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return intercept;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Stores the listener instead of replacing the internal one, which forwards converted
        // positions to it.
        userPageChangeListener = listener;
    }
}
