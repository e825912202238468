/*
 * Wraps a LoopViewPager in a FrameLayout and adds timed auto-advance and tap detection. Page
 * changes are forwarded to an optional IndicatorView child and to one user listener. A
 * ScrollHandler message with what 0 drives the timer: each delivery moves one page forward and
 * schedules the next one after scrollInterval, while touch, visibility and detach events stop or
 * restart it. Positions reach this class through LoopViewPager's own listener, so they are real
 * adapter positions. The indicator is whichever IndicatorView child was added last, and setAdapter
 * sizes it from the adapter's count before handing the adapter to the pager.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import cn.callalin.android.optimus.lib.adapter.ListPagerAdapter;
import cn.callalin.android.optimuslib.R;

/**
 * 自动滚动的轮播列表
 */
public class AutoViewPagerWrapper extends FrameLayout {

	/**
	 * Receives the current real page position when a touch on the pager ends less than 30 pixels
	 * from where it started.
	 */
	public interface OnAutoViewPagerTouchListener {
		void onPagerTouch(int position);
	}

	/**
	 * Fires on the same tap as OnAutoViewPagerTouchListener and also passes the raw screen
	 * coordinates of the down event.
	 */
	public interface OnViewPagerAreaTouchListener { // 某区域点击
		void onAreaTouch(int index, int x, int y);
	}

	private LoopViewPager viewPager;
	private IndicatorView indicator;
	private int pageCount;

	/**
	 * Set from the autoScroll XML attribute before initViews runs; it also gates restarts on
	 * visibility changes and the stop on detach.
	 */
	private boolean autoScroll = true;
	private int downX;
	private int upX;
	private int downY;
	private int upY;

	private ViewPager.OnPageChangeListener userPageChangeListener;

	private OnAutoViewPagerTouchListener autoTouchListener;
	private OnViewPagerAreaTouchListener areaTouchListener;

	/**
	 * True while the timer is meant to run; pausedByTouch records that a touch, not the caller,
	 * stopped it, so only that case resumes on up or cancel.
	 */
	private boolean isScrolling;
	private boolean pausedByTouch = false;
	/**
	 * Last position from onPageSelected, passed to the tap listeners.
	 */
	private int currentPosition = 0;

	/**
	 * Created without a Looper argument, so it posts to the looper of the thread that builds the
	 * view.
	 */
	private ScrollHandler handler = new ScrollHandler();

	/**
	 * Delay between automatic page moves, in milliseconds.
	 */
	private long scrollInterval = 3000;

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 按下去
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();

				if (isScrolling) {
					stopAutoScroll();
					pausedByTouch = true;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 弹起来
				upX = (int) event.getRawX();
				upY = (int) event.getRawY();

				if (pausedByTouch) {
					startAutoScroll();
					pausedByTouch = false;
				}

				// Tap test on raw coordinates: down (100,200) and up (120,210) differ by 20 and
				// 10, both under 30, so both listeners fire; a move of 30 pixels in either axis
				// counts as a swipe.
				if (Math.abs(upX - downX) < 30 && Math.abs(upY - downY) < 30) {
					if (autoTouchListener != null) {
						autoTouchListener.onPagerTouch(currentPosition);
					}
					if (areaTouchListener != null) {
						areaTouchListener.onAreaTouch(currentPosition, downX, downY);
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (pausedByTouch) {
					startAutoScroll();
					pausedByTouch = false;
				}
			}
			// Returning false leaves the event to the pager, so swiping still works.
			return false;
		}
	};

	private ViewPager.OnPageChangeListener pageListener =
			new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					if (userPageChangeListener != null) {
						userPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
					}
				}

				@Override
				public void onPageSelected(int position) {
					if (userPageChangeListener != null) {
						userPageChangeListener.onPageSelected(position);
					}
					if (indicator != null) {
						indicator.setCurrentItem(position);
					}
					// The position is already real here, because LoopViewPager converts it before
					// calling this listener.
					currentPosition = position;
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					if (userPageChangeListener != null) {
						userPageChangeListener.onPageScrollStateChanged(state);
					}
				}
			};

	public AutoViewPagerWrapper(Context context) {
		super(context);
		initViews(context);
	}

	public AutoViewPagerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.AutoViewPagerWrapper, 0, 0);
		int n = styledAttributes.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = styledAttributes.getIndex(i);
			if (attr == R.styleable.AutoViewPagerWrapper_autoScroll) {
				autoScroll = styledAttributes.getBoolean(attr, true);
			}
		}
		styledAttributes.recycle();

		initViews(context);
	}

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        if (!autoScroll) {
            stopAutoScroll();
            pausedByTouch = false;
        }
    }

	private void scrollToNext() {
		// LoopViewPager's getCurrentItem returns the real position and its setCurrentItem adds the
		// difference to the raw item, so this advances the raw item by exactly one, e.g. 1282
		// becomes 1283.
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
	}

	public void startAutoScroll() {
		isScrolling = true;
		// scheduleNext replaces any pending message, so repeated calls never stack timers.
		scheduleNext(scrollInterval);
	}

	public void stopAutoScroll() {
		isScrolling = false;
		handler.removeMessages(0);
	}

	private void scheduleNext(long delay) {
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delay);
	}

	void initViews(Context context) {
		viewPager = new LoopViewPager(context);
		// LoopViewPager stores this as its user listener rather than replacing its internal one.
		viewPager.setOnPageChangeListener(pageListener);
        viewPager.setOnTouchListener(touchListener);
		// Index 0 keeps the pager beneath any children declared in XML, such as an indicator.
		addView(viewPager, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
		if (autoScroll) {
			startAutoScroll();
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Catches an IndicatorView whether it comes from inflation or from a direct addView call.
		if (child instanceof IndicatorView) {
			indicator = (IndicatorView) child;
		}
	}

	public void setAdapter(PagerAdapter adapter) {
		// The count is read before the pager wraps the adapter, so it is the real page count; 0 or
		// 1 pages hide the indicator.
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
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (autoScroll) {
			stopAutoScroll();
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// With autoScroll off, visibility changes leave the timer alone.
		if (autoScroll) {
			if (visibility != View.VISIBLE) {
				stopAutoScroll();
			} else {
				startAutoScroll();
			}
		}
	}

	public void setAdapter(ListAdapter adapter) {
		setAdapter(new ListPagerAdapter(adapter));
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		userPageChangeListener = listener;
	}

	public void setOffscreenPageLimit(int limit) {
		viewPager.setOffscreenPageLimit(limit);
	}

	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);
	}

	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}

	public void setOnAutoViewPagerTouchListener(OnAutoViewPagerTouchListener listener) {
		autoTouchListener = listener;
	}

	public void setOnViewPagerAreaTouchListener(OnViewPagerAreaTouchListener listener) {
		areaTouchListener = listener;
	}

    public void setLoop(boolean loop) {
        viewPager.setLoop(loop);
    }

	private class ScrollHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what 0 is used; other messages are ignored.
			switch (msg.what) {
				case 0:
					scrollToNext();
					scheduleNext(scrollInterval);
					break;
			}
		}
	}
}
