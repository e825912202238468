package com.miravex.choosecar.lib.utils;

/** Small checks on area ids. */
public class CommonHelper {

	/** Beijing, Tianjin, Shanghai and Chongqing: provinces that are one city. */
	public static boolean getIsMunicipalitiesByProvinceId(int provinceId) {
		return provinceId == 110000 || provinceId == 120000 || provinceId == 310000 || provinceId == 500000;
	}
}
