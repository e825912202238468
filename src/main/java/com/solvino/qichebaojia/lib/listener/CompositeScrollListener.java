/*
 * Fans each list scroll callback out to several scroll listeners, so one AbsListView can drive
 * them all through its single listener slot. Each callback reaches the listeners in the order they
 * were passed, and null entries are skipped.
 */
package com.solvino.qichebaojia.lib.listener;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class CompositeScrollListener implements OnScrollListener {
	
	private OnScrollListener[] onScrollListeners;
	
	public CompositeScrollListener(OnScrollListener... onScrollListeners){
		// Keeps the varargs array itself, so later changes to an array the caller passed in show
		// up here. A null array makes both callbacks do nothing.
		this.onScrollListeners = onScrollListeners;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListeners != null) {
			for (OnScrollListener onScrollListener:onScrollListeners) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onScrollListeners != null) {
			for (OnScrollListener onScrollListener:onScrollListeners) {
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		}
	}

}
