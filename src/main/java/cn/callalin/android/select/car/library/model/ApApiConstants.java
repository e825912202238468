package cn.callalin.android.select.car.library.model;

import java.io.File;

import cn.callalin.android.core.config.CallalinConfig;

public class ApApiConstants {
	public static final String HOST = "http://api.cartype.example/";
	public static final String PATH_GROUPED_BRAND = "api/open/car-type/get-grouped-brand.htm";
	public static final String PATH_GROUPED_SERIAL = "api/open/car-type/get-grouped-serial-list.htm?brandId=";
	public static final String PATH_CATEGORY_PRICE = "api/open/car-type/get-car-category-price.htm?serialId=";
	/** 接口 json 的缓存目录 */
	public static final String PATH_JSON_CACHE = new File(CallalinConfig.getContext().getCacheDir(), "ap_json_cache").getPath();
}
