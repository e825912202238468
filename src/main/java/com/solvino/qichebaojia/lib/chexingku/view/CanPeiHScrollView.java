/*
 * A horizontal scroll view that can hand its touch stream to a partner view and that tells
 * registered listeners about every scroll change. When a partner is set through
 * setCascadeListener, the partner's onTouchEvent handles this view's touches and its result is
 * returned, and this view does not scroll from them itself. Without a partner, and while
 * cascadeTouch is true, it tracks down and last points, consumes mostly vertical moves without
 * scrolling and drops short releases before passing the rest to HorizontalScrollView. Each
 * onScrollChanged fans out through a ScrollViewObserver map keyed by list view, so linked rows can
 * follow.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义ScrollView
 */
public class CanPeiHScrollView extends HorizontalScrollView {

    /**
     * Partner that receives this view's touch and intercept events.
     */
    private CanPeiHScrollView                       cascadeListener;                 // 级联ScrollView
    private float                                   mLastX      = 0;                 // 上次触点的X坐标
    private float                                   mDownX      = 0;                 // 按下触点的X坐标
    private float                                   mLastY      = 0;                 // 上次触点的Y坐标
    private ScrollViewObserver                      mScrollViewObserver             = new ScrollViewObserver();
    /**
     * When false and no partner is set, onTouchEvent returns false without handling anything.
     */
    private boolean                                 cascadeTouch = true;

    public CanPeiHScrollView(Context context) {
        super(context);
    }

    public CanPeiHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanPeiHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	boolean result = false;
	    	try {
	    		if (cascadeListener != null) {
	    			// The partner sees the event first so its own drag state stays current; its
	    			// return value is ignored.
	    			cascadeListener.onInterceptTouchEvent(ev);
	    		}
	    		result = super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				// An IllegalArgumentException from the framework is logged and counts as no
				// interception.
				Logger.i(CanPeiHScrollView.class.getSimpleName(), e.getMessage());
			}
	    	return result;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
	    	boolean result = false;
	    	if (cascadeListener != null) {
	    		// Nothing reaches super here, so this view scrolls only through scroll change
	    		// listeners, not from its own touches.
	    		result = cascadeListener.onTouchEvent(ev);
			} else if (cascadeTouch) {
				float curX = ev.getX();
				float curY = ev.getY();
				switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mLastX = curX;
	                    mLastY = curY;
	                    mDownX = curX;
						break;
					case MotionEvent.ACTION_UP:
	                case MotionEvent.ACTION_CANCEL:
	                	// A release within 10 px of the down point is not passed to super. For
	                	// example, down at 100 and up at 106 gives 6, so it returns false.
	                	if (Math.abs(mDownX - curX) < 10) {
							//在这个移动范围内, 不用处理
							return result;
				        }
	                	break;
	                case MotionEvent.ACTION_MOVE:
	                	int deltaX = (int) (curX - mLastX); // scroller的滚动偏移量
                        int deltaY = (int) (curY - mLastY);
	                    // If deltaX is 3 and deltaY is 8, the move is consumed without scrolling,
	                    // and the last point is kept, so the next delta is measured from the older
	                    // point.
	                    if (Math.abs(deltaX) < Math.abs(deltaY)) {
							return true;
						}
                        mLastX = curX; // 把当前的X,Y坐标赋值给前一次的触点坐标
                        mLastY = curY;
                        break;
				}
				
				try {
					// Any exception from the default handling is logged and the event reports as
					// not handled.
					result = super.onTouchEvent(ev);
				} catch (Exception e) {
					Logger.i(CanPeiHScrollView.class.getSimpleName(), e.getMessage());
				}
			}
        return result;
    }
    
    public void setCascadeTouch(boolean cascadeTouch) {
		this.cascadeTouch = cascadeTouch;
	}
    
    public void setCascadeListener(CanPeiHScrollView cl) {
    	cascadeListener = cl;
	}

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Listeners are notified before the base class handles the change.
        if (mScrollViewObserver != null) {
            mScrollViewObserver.notifyOnScrollChanged(x, y, oldx, oldy);
        }
        super.onScrollChanged(x, y, oldx, oldy);
    }

    /**
     * Each list view key holds one listener; adding again with the same key replaces it.
     */
    public void addOnScrollChangedListener(LinearLayoutCanPeiHScrollListView linearLayout, OnScrollChangedListener onScrollChangedListener) {
        mScrollViewObserver.addOnScrollChangedListener(linearLayout, onScrollChangedListener);
    }

    public void removeOnScrollChangedListener(LinearLayoutCanPeiHScrollListView linearLayout, OnScrollChangedListener onScrollChangedListener) {
        mScrollViewObserver.removeOnScrollChangedListener(linearLayout, onScrollChangedListener);
    }


    /** Interface definition for a callback to be invoked when the scroll X or Y positions of a view change. */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public static class ScrollViewObserver {
        /**
         * A HashMap, so the order in which listeners are called is not defined.
         */
        final Map<LinearLayoutCanPeiHScrollListView, OnScrollChangedListener> map = new HashMap<>();

        public void addOnScrollChangedListener(LinearLayoutCanPeiHScrollListView key, OnScrollChangedListener onScrollChangedListener) {
            map.put(key, onScrollChangedListener);
        }

        public void removeOnScrollChangedListener(LinearLayoutCanPeiHScrollListView key, OnScrollChangedListener onScrollChangedListener) {
            // Removal goes by key alone; the listener argument is not consulted.
            map.remove(key);
        }

        public void notifyOnScrollChanged(final int l, final int t, final int oldl, final int oldt) {
            if (!CollectionUtils.isEmptyMap(map)) {
                for (OnScrollChangedListener onChangedListener : map.values()) {
                	// Null values stored under a key are skipped.
                	if (onChangedListener != null) {
                		onChangedListener.onScrollChanged(l, t, oldl, oldt);
                	}
                }
            }
        }
    }
}
