package com.miravex.choosecar.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

/**
 * Drawer over the brand list: open() shows the content panel, close() or a tap on the handle
 * hides it again.
 */
public class MySlidingDrawer extends RelativeLayout {

	private View mHandle;
	private boolean mOpened;
	private SlidingDrawer.OnDrawerOpenListener mOpenListener;
	private SlidingDrawer.OnDrawerCloseListener mCloseListener;

	public MySlidingDrawer(Context context) {
		super(context);
	}

	public MySlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View handle, View content) {
		mHandle = handle;
		mHandle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		setVisibility(mOpened ? VISIBLE : GONE);
	}

	public void setOnDrawerOpenListener(SlidingDrawer.OnDrawerOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnDrawerCloseListener(SlidingDrawer.OnDrawerCloseListener listener) {
		mCloseListener = listener;
	}

	public boolean isOpened() {
		return mOpened;
	}

	public void open() {
		mOpened = true;
		setVisibility(VISIBLE);
		if (mOpenListener != null) {
			mOpenListener.onDrawerOpened();
		}
	}

	public void close() {
		mOpened = false;
		setVisibility(GONE);
		if (mCloseListener != null) {
			mCloseListener.onDrawerClosed();
		}
	}
}
