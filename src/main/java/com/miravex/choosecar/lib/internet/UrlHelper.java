package com.miravex.choosecar.lib.internet;

import cn.callalin.android.core.http.SimpleHttpClient;

import com.miravex.choosecar.lib.data.Constants;
import com.miravex.choosecar.lib.entity.StringHashMap;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the catalogue service URLs. Every URL carries the current Constants.SITE_ID; the host
 * goes through the app's host override.
 */
public class UrlHelper {

	private static final String HOST = "http://car.carsite.example";

	private static String make(String path, StringHashMap param) {
		StringBuilder sb = new StringBuilder(SimpleHttpClient.resolve(HOST + path));
		sb.append("?siteid=").append(Constants.SITE_ID);
		if (param != null) {
			for (Map.Entry<String, String> e : param.entrySet()) {
				try {
					sb.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
				} catch (java.io.UnsupportedEncodingException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
		return sb.toString();
	}

	public static String MakeBrandListUrl(StringHashMap param) {
		return make("/cars/brands", param);
	}

	public static String makeHotUrl(StringHashMap param) {
		return make("/cars/hotseries", param);
	}

	public static String MakeSeriesListUrl(StringHashMap param) {
		return make("/cars/series", param);
	}

	public static String MakeSearchUrl(StringHashMap param) {
		return make("/cars/search", param);
	}

	public static String MakeSpecListUrl(StringHashMap param) {
		return make("/cars/specs", param);
	}

	public static String MakeSubmitOrderUrl() {
		return make("/order/submit", null);
	}

	public static String MakeSubmitOrderQueueUrl() {
		return make("/order/submitqueue", null);
	}
}
