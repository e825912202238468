/*
 * Reports whether either of two map apps is installed, by asking the PackageManager for each
 * package name in turn. The second package is only checked when the first is absent.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.callalin.android.core.utils.Logger;

public class MapUtil {

	public static boolean ifInstallMap(Context context)
	{
		boolean is=false;
		is = isPackageInstalled(context, "com.autonavi.minimap");
		if (!is){
			is=isPackageInstalled(context, "com.baidu.BaiduMap");
		}
		return is;
	}
	/**
	 * getPackageInfo throws NameNotFoundException for an absent package; that case is logged and
	 * ends in false.
	 */
	private static boolean isPackageInstalled(Context context,java.lang.String packagename)
	{
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(packagename, 0);
			if (info != null)
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.i("MapUtil", e.getMessage());
		}
		return false;
	}
}
