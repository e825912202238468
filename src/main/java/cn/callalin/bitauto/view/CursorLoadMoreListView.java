/*
 * Calls the cursor-paged parent's load-more when a scroll state change happens while the adapter's
 * final row is visible. PauseOnScrollListener pauses image loading while scrolling and passes
 * events to the inner listener. onScroll stores the last visible position for onScrollStateChanged
 * to check.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class CursorLoadMoreListView extends ListViewCursorPage {
	/**
	 * Last visible row position, set on each onScroll; starts at 0.
	 */
	int visibleLastIndex = 0;
	private PauseOnScrollListener listener;

	public CursorLoadMoreListView(Context context) {
		super(context);
		initListener();
	}

	public CursorLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
	}

	public CursorLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListener();
	}

	protected void initListener(){
		listener = new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true, new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: an adapter with 15 rows gives count 14. If firstVisibleItem is 9 and
				// visibleItemCount is 6, the stored index is 14, so load-more runs. This can
				// repeat at every state change while the end stays visible.
				int count = getAdapter().getCount()-1;
				if(visibleLastIndex == count){
					clickOnLoadMore();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int totalcount = visibleItemCount + firstVisibleItem -1;
				visibleLastIndex = totalcount;
			}
		});
		this.setOnScrollListener(listener);
	}
	
	/**
	 * Exposes the parent's no-more footer text so callers can change what it says.
	 */
	public TextView getFooterViewNoMoreText(){
		return super.getmFooterViewNoMoreText();
	}
}
