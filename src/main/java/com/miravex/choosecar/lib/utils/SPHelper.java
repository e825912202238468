/*
 * Wraps one private preferences file, "ahprice", in a single lazily created instance that gives
 * typed reads with defaults and typed writes. Callers obtain it through getInstance. The first
 * call takes the application context from AppInitializer. Each commit method writes one key
 * synchronously and returns whether the write was persisted.
 */
package com.miravex.choosecar.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.callalin.android.core.config.AppInitializer;

public class SPHelper {
	private static SPHelper mySpHelper = null;
	private SharedPreferences sp = null;
	
	/**
	 * Key names that callers pass to the getters and commit methods. The Location keys and the
	 * plain Province, City and County keys are separate entries, so one set can change without
	 * touching the other.
	 */
	public final static String LocationProvinceName = "locationprovincename";
	public final static String LocationProvinceID = "locationprovinceid";
	public final static String LocationCityName = "locationcityname";
	public final static String LocationCityID = "locationcityid";
	
	public final static String ProvinceName = "provincename";
	public final static String ProvinceID = "provinceid";
	public final static String CityName = "cityname";
	public final static String CityID = "cityid";
	public final static String CountyName = "countyname";
	public final static String CountyID = "countyid";
	
	public final static String IMEIGUID = "imeiguid";
	
	private SPHelper(){
		sp = AppInitializer.getContext().getSharedPreferences("ahprice", Context.MODE_PRIVATE);
	}
	
	/**
	 * Synchronized so that two threads calling for the first time at once cannot build two
	 * instances.
	 */
	public synchronized static SPHelper getInstance(){
		if(mySpHelper == null){
			mySpHelper = new SPHelper();
		}
		
		return mySpHelper;
	}
	
	/**
	 * An absent key returns an empty string.
	 */
	public String getString(String key){
		return sp.getString(key, "");
	}
	
	public String getString(String key, String defStr){
		return sp.getString(key, defStr);
	}
	
	public boolean getBoolean(String key,boolean defValue){
		return sp.getBoolean(key, defValue);
	}
	
	public int getInt(String key, int defValue){
		return sp.getInt(key, defValue);
	}
	
	public boolean getBoolean(String key){
		return sp.getBoolean(key, false);
	}
	
	
	
	/**
	 * An absent key yields -1, while the one-argument getInt yields 0.
	 */
	public long getLong(String key){
		return sp.getLong(key, -1);
	}
	
	public int getInt(String key){
		return sp.getInt(key, 0);
	}
	
	/**
	 * commit writes on the calling thread and returns false if persisting failed; the other commit
	 * methods follow the same pattern.
	 */
	public boolean commitString(String key, String value){
		Editor editor = sp.edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	public boolean commitBoolean(String key, boolean value){
		Editor editor = sp.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public boolean commitInt(String key, int value){
		Editor editor = sp.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	public boolean commitLong(String key, long value){
		Editor editor = sp.edit();
		editor.putLong(key, value);
		return editor.commit();
	}
	
	/** IMEI+GUID */
	public void commitIMEIGUID(String value) {
		commitString(IMEIGUID, value);
	}
	
	public String getIMEIGUDI(String defValue) {
		return getString(IMEIGUID, defValue);
	}
}
