package com.miravex.choosecar.lib.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.miravex.choosecar.lib.data.ExceptionMgr;

/**
 * View that builds itself in init() and loads its data off the main thread: loadThread() runs
 * LoadData() on a worker thread, then loadOk() or, on failure, loadError() on the main thread.
 */
public abstract class BaseView extends LinearLayout {

	protected Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public BaseView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public abstract void init();

	public abstract void LoadData() throws ExceptionMgr;

	public abstract void loadOk();

	public abstract void loadError();

	public void loadThread() {
		new Thread() {
			@Override
			public void run() {
				boolean ok;
				try {
					LoadData();
					ok = true;
				} catch (Exception e) {
					ok = false;
				}
				final boolean loaded = ok;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (loaded) {
							loadOk();
						} else {
							loadError();
						}
					}
				});
			}
		}.start();
	}
}
