/*
 * Wraps any adapter given to this ViewPager in a LoopPagerAdapter and maps between the wrapper's
 * virtual page positions and the real positions of the caller's adapter. internalPageListener is
 * registered with the superclass once, at construction. It converts positions with toRealPosition
 * and forwards them to the listener stored by the overridden setOnPageChangeListener. getAdapter,
 * getCurrentItem and setCurrentItem work in real positions, while the superclass keeps working
 * with virtual ones. Both setLoop and setAdapter push loopEnabled into the wrapper, so either call
 * can come first.
 */
package cn.callalin.android.butchermall.views.loopviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;

import cn.callalin.android.optimus.lib.views.LoopPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LoopViewPager extends ViewPager {

    private LoopPagerAdapter loopAdapter;
    private OnPageChangeListener userPageListener;
    /**
     * Copied into every new wrapper in setAdapter and into the current one by setLoop.
     */
    private boolean loopEnabled = true;

    /**
     * Receives the raw ViewPager events with virtual positions; events that carry a position are
     * dropped while no adapter is set.
     */
    private OnPageChangeListener internalPageListener = new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            LoopViewPager vp = LoopViewPager.this;
            if (vp.loopAdapter != null) {
                int realPos = vp.loopAdapter.toRealPosition(position);
                if (vp.userPageListener != null) {
                    vp.userPageListener.onPageSelected(realPos);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LoopViewPager vp = LoopViewPager.this;
            if (vp.loopAdapter != null) {
                int realPos = vp.loopAdapter.toRealPosition(position);
                if (vp.userPageListener != null) {
                    vp.userPageListener.onPageScrolled(realPos, positionOffset, positionOffsetPixels);
                }
            }
        }

        // Scroll state carries no position, so it is forwarded even before an adapter is set.
        @Override
        public void onPageScrollStateChanged(int state) {
            LoopViewPager vp = LoopViewPager.this;
            if (vp.userPageListener != null) {
                vp.userPageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Must call super: the override below only stores a user listener, so calling it here
        // would never register anything with ViewPager.
        super.setOnPageChangeListener(internalPageListener);
    }

    public void setLoop(boolean enabled) {
        loopEnabled = enabled;
        if (loopAdapter != null) {
            loopAdapter.setLoop(loopEnabled);
            // Notifies the wrapper so the pager re-reads the page count after the loop mode
            // changes.
            loopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A new wrapper is created on every call and the previous one is discarded.
        loopAdapter = new LoopPagerAdapter(adapter);
        loopAdapter.setLoop(loopEnabled);
        super.setAdapter(loopAdapter);
        // When the wrapper reports Integer.MAX_VALUE pages, the pager starts far from page 0 so it
        // can also scroll backwards; for example, 3 real pages start at virtual page 768.
        if (loopAdapter.getCount() == Integer.MAX_VALUE)
            super.setCurrentItem(loopAdapter.getRealCount() * 256, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's own adapter, not the wrapper, or null before setAdapter.
        return loopAdapter != null ? loopAdapter.getRealAdapter() : null;
    }

    @Override
    public int getCurrentItem() {
        // Returns 0 when no adapter has been set.
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (loopAdapter != null) {
            if (loopAdapter.getCount() != 0) {
                int curentItem = super.getCurrentItem();
                // Works out the distance in real positions and applies it to the current virtual
                // position. For example, at virtual 768 showing real 0, setCurrentItem(2) moves to
                // virtual 770.
                int itemInterval = item - getCurrentItem();
                super.setCurrentItem(curentItem + itemInterval, smoothScroll);
            }
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Does nothing when the page is already shown; otherwise it scrolls smoothly.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Any exception during interception is swallowed, and the event is then reported as not
        // intercepted.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            // exceptions thrown by ViewPager while intercepting are ignored
        }
        return false;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // The listener is not registered with ViewPager; it only receives the real-position events
        // forwarded by internalPageListener.
        userPageListener = listener;
    }
}
