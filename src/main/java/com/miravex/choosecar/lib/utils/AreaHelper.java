package com.miravex.choosecar.lib.utils;

/**
 * Turns the location's names and six-digit area codes into the area list's: names without their
 * administrative suffix, the province code of a city, and the city code of a municipality.
 */
public class AreaHelper {
	private static final String[] SUFFIXES = {"维吾尔自治区", "壮族自治区", "回族自治区", "自治区", "特别行政区", "省", "市"};

	public static String getCityName(String cityName) {
		return stripSuffix(cityName);
	}

	public static String getProvinceName(String provinceName) {
		return stripSuffix(provinceName);
	}

	/** 320100 gives 320000. */
	public static String getProvinceCodeByCityCode(String cityCode) {
		return cityCode.substring(0, 2) + "0000";
	}

	/** A municipality's code (110000) gives its one city (110100); other codes stay. */
	public static String getCityCode(String provinceCode, String cityCode) {
		if (CommonHelper.getIsMunicipalitiesByProvinceId(Integer.parseInt(provinceCode))) {
			return provinceCode.substring(0, 2) + "0100";
		}
		return cityCode;
	}

	private static String stripSuffix(String name) {
		if (name == null) {
			return "";
		}
		for (String suffix : SUFFIXES) {
			if (name.length() > suffix.length() && name.endsWith(suffix)) {
				return name.substring(0, name.length() - suffix.length());
			}
		}
		return name;
	}
}
