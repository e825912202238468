/*
 * A LinearLayout whose onInterceptTouchEvent defers to the default LinearLayout behavior, with an
 * interceptTouch flag that callers set through setInterceptTouch.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CanPeiInterceptScrollContainer extends LinearLayout {

	private float mDownX = 0;
	private boolean interceptTouch = true;
	
	public CanPeiInterceptScrollContainer(Context context) {
		super(context);
	}
	
	public CanPeiInterceptScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	public void setInterceptTouch(boolean interceptTouch) {
		this.interceptTouch = interceptTouch;
	}
}
