package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.wuhan.widget.OnNetErrorReloadListener;

public class LinearLayoutCanPeiHScrollListView extends CanPeiHScrollView{
	static final String TAG = "LinearLayoutCanPeiHScrollListView";
	BaseAdapter mAdapter;
	OnItemClickListener mOnItemClickListener = null;
	private LinearLayout mContentLayout;

	private LinerLayoutDataSetObserver mDataSetObserver;
	private LayoutInflater mInflater;
	private OnNetErrorReloadListener mOnNetErrorReloadListener;
	private int oldCount = 0;
	public LinearLayoutCanPeiHScrollListView(Context context) {
		super(context);
		init(context);
	}
	
	public LinearLayoutCanPeiHScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context) {
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		if (!isInEditMode()) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContentLayout = new LinearLayout(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mContentLayout.setLayoutParams(params);
			addView(mContentLayout);
		}
	}
	
	/**
	 * Existing children are reused by position and passed to getView as convertView; only
	 * positions without a child get a new view.
	 */
	private void fillLinearLayout() {
		int itemCount = mAdapter.getCount();

		for (int i = 0; i < itemCount; i++) {
			View view = mContentLayout.getChildAt(i);
			boolean isNewView = true;
			if(view != null){
				isNewView = false;
			}
			view = mAdapter.getView(i, view, mContentLayout);
			
			// Clicks are attached during filling; setting a listener refills the row so existing
			// views get it too.
			if(mOnItemClickListener!=null){
				final int position = i;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemClickListener.onItemClick(LinearLayoutCanPeiHScrollListView.this, v, position, mAdapter.getItem(position));
					}
				});
			}
			if(isNewView){
				mContentLayout.addView(view,i);
			}
		}
		if (mContentLayout.getChildCount() > itemCount) {
			mContentLayout.removeViews(itemCount, mContentLayout.getChildCount() - itemCount);
		}
		// Remembered so setAdapter can clear the row when a new adapter has fewer items.
		oldCount = itemCount;
	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		// Unregisters from the old adapter so it no longer refills this layout.
		if (this.mAdapter != null && mDataSetObserver != null) {
			this.mAdapter.unregisterDataSetObserver(mDataSetObserver);
			mDataSetObserver = null;
		}
		this.mAdapter = adapter;
		if (mAdapter != null && mDataSetObserver == null) {
			mDataSetObserver = new LinerLayoutDataSetObserver();
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		// A new adapter with fewer items clears the row; each fill also removes children past the
		// current count.
		if(adapter == null || adapter.getCount()<oldCount){
			mContentLayout.removeAllViews();
		}
		if (adapter != null) {
			fillLinearLayout();
		} else {
			oldCount = 0;
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
		if (mAdapter != null) {
			fillLinearLayout();
		}
	}
	
	class LinerLayoutDataSetObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			fillLinearLayout();
		}

		@Override
		public void onInvalidated() {
			fillLinearLayout();
		}
		
	}
	public interface OnItemClickListener {
		/**
		 * Callback method to be invoked when an item in this view has been clicked.
		 * 
		 * @param parent The view where the click happened
		 * @param childView The view within the parent that was clicked (this will be a view provided by the adapter)
		 * @param position The position of the view in the adapter
		 * @param data The data of linearlayoutListView
		 */
		void onItemClick(LinearLayoutCanPeiHScrollListView parent, View childView, int position, Object data);
	}
}
