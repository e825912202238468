/*
 * Button that shows the current area name from the shared AreaContext and keeps its own copy of
 * the area code and name. It observes AreaContext only while attached to a window. On each
 * notification it refreshes its text and stored values, then calls the optional LocationChanged
 * callback.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.solvino.qichebaojia.lib.common.area.AreaContext;

import java.util.Observable;
import java.util.Observer;

public class LocationButton extends Button implements Observer{
	/**
	 * Every constructor calls init, which replaces these defaults with the current area.
	 */
	private String		areaCode = "00000";
	private String		areaName = "全国";
	private LocationChanged locationChanged;
	public LocationButton(Context context) {
		super(context);
		init();
	}

	public LocationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public LocationButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Reads the current area once; later changes arrive through update.
	 */
	private void init() {
		setText(AreaContext.getInstance().getCurrAreaName());
		areaCode = AreaContext.getInstance().getCurrAreaCode();
		areaName = AreaContext.getInstance().getCurrAreaName();
	}

	public String getAreaCode() {
		return areaCode;
	}

	/**
	 * Changing the stored code or name does not change the button text.
	 */
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	
	public void setLocationChanged(LocationChanged locationChanged) {
		this.locationChanged = locationChanged;
	}

	@Override
	protected void onAttachedToWindow() {
		// Registering on attach and removing on detach keeps the shared Observable from holding on
		// to buttons that are no longer attached.
		AreaContext.getInstance().addObserver(this);
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		AreaContext.getInstance().deleteObserver(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void update(Observable observable, Object object) {
		// Notifications from any other Observable are ignored.
		if (observable instanceof AreaContext) {
			AreaContext areaContext = (AreaContext) observable;
			setText(areaContext.getCurrAreaName());
			setAreaCode(areaContext.getCurrAreaCode());
			setAreaName(areaContext.getCurrAreaName());
			// The callback gets the code and name read from AreaContext at the time of the
			// notification.
			if (locationChanged != null && getContext() != null) {
				locationChanged.onLocationChanged(areaContext.getCurrAreaCode(), areaContext.getCurrAreaName());
			}
		}
	}
	
	public interface LocationChanged {
		public void onLocationChanged(String areaCode, String areaName);
	}
}
