/*
 * Static, stateless helpers that parse strings into numbers with caller-supplied fallbacks, format
 * numbers, validate input and convert between lists and comma-separated text. The parsers return
 * the default when parsing fails instead of throwing.
 */
package com.miravex.choosecar.lib.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StringHelper {
	/**
	 * 每三位数字加逗号分隔
	 */
	public static String addComma(String source){
		// Reversing lets groups of three be cut from the right: "1234567" reverses to "7654321",
		// is cut into "765,432,1" and reverses back to "1,234,567".
		StringBuilder tmpStr = new StringBuilder(source);
		tmpStr.reverse();
		String dest = "";
		for(int i=0; i<tmpStr.length(); i++){
			if(i*3+3 > tmpStr.length()){
				dest += tmpStr.substring(i*3, tmpStr.length());
				break;
			}else{
				dest += tmpStr.substring(i*3, 3+i*3) + ",";
			}
		}
		// Needed when the length is a multiple of three: "123456" yields "654,321," before this
		// trim.
		if(dest.endsWith(",")){
			dest = dest.substring(0, dest.length()-1);
		}
		StringBuilder revStr = new StringBuilder(dest);
		revStr.reverse();
		return revStr.toString();
	}

	private static boolean contents(List list, String item){
		return list.contains(item);
	}

	public static double getDouble(String source,double defaultValue){
		try{
			// Any parse failure, including a null source, leaves the default unchanged.
			defaultValue =  Double.parseDouble(source.toString());
		}catch(Exception e){}
		return defaultValue;
	}

	public static float getFloat(String source,float defaultValue){
		try{
			defaultValue =  Float.parseFloat(source.toString());
		}catch(Exception e){}
		return defaultValue;
	}

	public static int getInt(String source,int defaultValue){
		try{
			// Unlike the other parsers, this one prints a stack trace before falling back.
			defaultValue =  Integer.parseInt(source);
		}catch(Exception e){
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * 是否是合法的手机号
	 */
	public static boolean getIsPhone(String value){
		// The whole string must match: a 1, one character from the second class, then nine digits,
		// eleven characters in all.
		return value != null && value.matches("^[1][3,4,5,6,7,8,9][0-9]{9}$");
	}

	public static long getLong(String source,long defaultValue){
		try{
			defaultValue =  Long.parseLong(source);
		}catch(Exception e){}
		return defaultValue;
	}

	public static double getOnePointDouble(double num){
		// Locale.US keeps the decimal separator a '.', which parseDouble expects: 3.14159 formats
		// to "3.1" and parses back to 3.1.
		return Double.parseDouble(String.format(Locale.US, "%.1f", num));
	}

	public static int getTimeSpan(long time){
		int result = 0;
		try {
			Date  currDate=new Date();
			Date compareDate=new Date(time);
			long l=currDate.getTime()-compareDate.getTime();
			// Integer division truncates toward zero, so a time 36 hours ago gives 1 and a future
			// time gives a negative count.
			long day=l/(24*60*60*1000);
			result = (int)day;
		}
		catch(Exception e) {
		}
		return result;
	}

	public static double getTwoPointDouble(double num){
		return Double.parseDouble(String.format(Locale.US, "%.2f", num));
	}

	public static boolean isCanSelect(List list, String item){
		if(list == null)
			return true;
		return contents(list, item);
	}

	/**
	 * True when at least one item is in list. A null list allows everything and null items allow
	 * nothing.
	 */
	public static boolean isCanSelect(List list, String[] items){
		boolean result = true;
		if(list == null)
			return result;
		else if(items == null)
			return false;

		result = false;
		for(String item : items){
			if(contents(list, item)==true){
				result = true;
				break;
			} else {
				result = false;
			}
		}

		return result;
	}
	public static boolean isCanSelect(int[] source, int item){
		 boolean result=true;
		 if (source==null) {
			return result;
		}
		 result=false;
		 for (int  i :source) {
			if (item==i) {
				result = true;
				break;
			}else {
				result=false;
			}
		}
		return result;

	}

	public static boolean isUserName(String name){
		if("".equals(name)){
			return false;
		}
		if(name.length() < 2 || name.length() > 10){
			return false;
		}
		return true;
	}

	public static boolean isValid(String... args) {
		// Rejects any null or whitespace-only argument; with no arguments it returns true.
		for (String s : args) {
			if (s == null || s.trim().equals("")) {
				return false;
			}
		}

		return true;
	}

	public static String listToString(List list){
		StringBuilder sb = null;
		if(list == null){
			return "";
		} else {
			sb = new StringBuilder();
			for(int i = 0; i < list.size(); i++){
				if(i < list.size() - 1){
					sb.append(list.get(i)+",");
				} else {
					sb.append(list.get(i));
				}
			}
		}

		return sb.toString();
	}

	public static List toList(String source){
		List list = new ArrayList();

		if(source != null){
			// Empty pieces are dropped, so "a,,b" gives [a, b], and a null source gives an empty
			// list.
			String[] arrays = source.split(",");
			for(String item : arrays){
				if(!"".equals(item)){
					list.add(item);
				}
			}
		}

		return list;
	}
}
