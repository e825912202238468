/*
 * Static device and environment helpers: network checks through ConnectivityManager, conversions
 * for byte sizes and display density, storage and screen queries, date values and a URL-encoded
 * device-info string. The network and telephony helpers that take no Context get one from
 * AppInitializer. No state is kept between calls.
 */
package com.miravex.choosecar.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.utils.CommonUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SystemHelper {

	public static boolean CheckNetState() {
		ConnectivityManager cm = (ConnectivityManager) AppInitializer.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// True only when an active network exists and reports itself available; no active network
		// gives false.
		if (ni != null && ni.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	public static String FormetFileSize(long fileS) {
		// The thresholds are powers of 1024. For example, 1536 bytes divides to 1.5 and prints as
		// "1.50K", while anything under 1024 prints whole, as in "512B".
		DecimalFormat df = new DecimalFormat("#.00");
		DecimalFormat dfs = new DecimalFormat("#");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = dfs.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	public static NetworkInfo GetNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) AppInitializer.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so callers must check
		// before use.
		return cm.getActiveNetworkInfo();
	}

	/**
	 * 将组件生成图片
	 */
	public static Bitmap convertViewToBitmap(View v) {
		v.buildDrawingCache(); // 创建缓存
		return v.getDrawingCache(); // 获取缓存
	}

	/** dip → px */
	public static int dip2px(Context context, float value) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the truncating cast rounds to the nearest pixel: 3dp at density 1.5 is
		// 4.5 + 0.5, which gives 5px.
		return (int) (value * scale + 0.5f);
	}

	/** format: yyyy-MM-dd */
	public static String getCurrentTimeYMD() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(System.currentTimeMillis());
	}

	/** 获取有效月份 */
	public static int getEffectiveMonth() {
		int month = 0;
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January yields 12 and December yields 1: the months
		// left in the year, counting the current one.
		month = 12 - cal.get(Calendar.MONTH);
		return month;
	}

	public static long getFileSize(File dir) {
		long size = 0;
		// Recurses into subdirectories and adds up file lengths, so the result is the total number
		// of bytes in the tree below dir.
		File flist[] = dir.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	/** IMEI */
	public static String getIMEI() {
		return CommonUtils.getIMEI();
	}

	/** 获取网络类型名称 */
	public static String getNetWorkName(int typeId) {
		String result = "";
		// Codes 0 to 12 map to name strings; any other code returns an empty string.
		switch (typeId) {
		case 0:
			result = "NETWORK_TYPE_UNKNOWN";
			break;
		case 1:
			result = "NETWORK_TYPE_GPRS";
			break;
		case 2:
			result = "NETWORK_TYPE_EDGE";
			break;
		case 3:
			result = "NETWORK_TYPE_UMTS";
			break;
		case 4:
			result = "NETWORK_TYPE_CDMA";
			break;
		case 5:
			result = "NETWORK_TYPE_EVDO_0";
			break;
		case 6:
			result = "NETWORK_TYPE_EVDO_A";
			break;
		case 7:
			result = "NETWORK_TYPE_1xRTT";
			break;
		case 8:
			result = "NETWORK_TYPE_HSDPA";
			break;
		case 9:
			result = "NETWORK_TYPE_HSUPA";
			break;
		case 10:
			result = "NETWORK_TYPE_HSPA";
			break;
		case 11:
			result = "NETWORK_TYPE_IDEN";
			break;
		case 12:
			result = "NETWORK_TYPE_EVDO_B";
			break;
		}
		return result;
	}

	/**
	 * 获取sd卡剩余空间大小（KB）
	 */
	public static long getSDCardAvailableSpace() {
		long size = 0;
		// Returns 0 when external storage is not mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			// Free blocks times block size, in KB: 1000 free blocks of 4096 bytes give 4000.
			size = availCount * blockSize / 1024;
		}
		return size;
	}

	public static int getScaledTouchSlop(Context context) {
		return ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 获取手机屏幕宽度 */
	public static int getScreenWidth(Activity activity) {
		int width = 0;
		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm from the activity's default display; the width is in pixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		return width;
	}

	public static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) AppInitializer.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** 获取用户信息 */
	public static String getUserInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(2);
		sb.append("\u32a3");
		sb.append(2);
		sb.append("\u32a3");
		sb.append("3.7.5");
		sb.append("\u32a3");
		sb.append(getIMEI());
		sb.append("\u32a3");
		sb.append(Build.VERSION.RELEASE);
		sb.append("\u32a3");
		sb.append("");
		String lcKey = "";
		try {
			// The joined text is URL-encoded as UTF-8; if encoding throws, the method returns an
			// empty string.
			lcKey = URLEncoder.encode(sb.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return lcKey;
	}

	/** 联网是否是2G或3G */
	public static boolean is2G3G(Context context) {
		boolean result = false; // false:联网是WiFi; true:联网是2G或3G

		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		if (networkInfo != null) {
			// The subtype checks only run for mobile connections.
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// Only the listed mobile subtypes count. WiFi, no network or any other mobile
				// subtype leaves the result false.
				if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_1xRTT
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_IDEN
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_B
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EHRPD
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPAP) {
					result = true;
				}
			}
		}
		return result;
	}

	/** px → dip */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way as dip2px: 5px at density 1.5 is 3.33 + 0.5, which truncates to 3dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * sd卡是否有空间可用
	 */
	public static boolean sdCardHaveSpace() {
		long space = getSDCardAvailableSpace();
		// The threshold is in KB, so more than 3 MB must be free; an unmounted card reports 0 and
		// fails.
		if (space > 3 * 1024) {
			return true;
		} else {
			return false;
		}
	}
}
