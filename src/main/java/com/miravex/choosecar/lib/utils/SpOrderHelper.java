/*
 * Keeps order keys (user name, phone, province and city) in a separate private preferences file,
 * "ahpriceorder", so they never collide with keys in other files. getInstance builds the single
 * instance lazily under a lock. String reads default to an empty string and int reads to 0 unless
 * a default is passed. Each commit writes one key synchronously and reports whether it succeeded.
 */
package com.miravex.choosecar.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.callalin.android.core.config.AppInitializer;

public class SpOrderHelper {
	private SharedPreferences sp = null;
	
	public final static String OrderUserName = "orderusername";
	public final static String OrderUserPhone = "orderuserphone";
	
	public final static String OrderProvinceName = "orderprovincename";
	public final static String OrderProvinceID = "orderprovinceid";
	public final static String OrderCityName = "ordercityname";
	public final static String OrderCityID = "ordercityid";
	
	private static SpOrderHelper mySpHelper = null;
	
	/**
	 * The context comes from AppInitializer the first time getInstance runs.
	 */
	private SpOrderHelper(){
		sp = AppInitializer.getContext().getSharedPreferences("ahpriceorder", Context.MODE_PRIVATE);
	}
	
	public synchronized static SpOrderHelper getInstance(){
		if(mySpHelper == null){
			mySpHelper = new SpOrderHelper();
		}
		
		return mySpHelper;
	}
	
	public String getString(String key){
		return sp.getString(key, "");
	}
	
	public String getString(String key, String defStr){
		return sp.getString(key, defStr);
	}
	
	public boolean commitString(String key, String value){
		Editor editor = sp.edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	public int getInt(String key){
		return sp.getInt(key, 0);
	}
	
	public boolean commitInt(String key, int value){
		Editor editor = sp.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	public int getInt(String key, int defValue){
		return sp.getInt(key, defValue);
	}
}
