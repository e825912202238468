/*
 * Logs only while debug is true. The Class overloads use the simple class name as the tag, the
 * Object overloads use the object's runtime class, and every overload ends in a String-tag method.
 * e writes to Log.e, i to Log.i and s to standard output as tag, tab, message.
 */
package com.miravex.choosecar.lib.utils;

import android.util.Log;

import com.miravex.choosecar.lib.data.Constants;

public class LogHelper {

	/**
	 * Copied from Constants.debug once, when this class is initialized.
	 */
	private static boolean debug = Constants.debug;
	
	public static void e(Class c, Object msg){
		e(c.getSimpleName(), msg);
	}
	
	public static void e(Object o, Object msg){
		e(o.getClass(), msg);
	}
	
	public static void e(String tag, Object msg){
		if(debug)
			Log.e(tag, msg.toString());
	}
	
	
	
	public static void i(Class c, Object msg){
		i(c.getSimpleName(), msg);
	}
	
	public static void i(Object o, Object msg){
		i(o.getClass(), msg);
	}
	
	public static void i(String tag, Object msg){
		if(debug)
			Log.i(tag, msg.toString());
	}
	
	
	
	public static void s(Class c, Object msg){
		s(c.getSimpleName(), msg);
	}
	
	public static void s(Object o, Object msg){
		s(o.getClass(), msg);
	}
	
	public static void s(String tag, Object msg){
		if(debug)
			System.out.println(tag + "\t" + msg.toString());
	}
}
