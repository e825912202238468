/*
 * Builds a GET URL for the external pricing handler. Callers give an operation name and add
 * parameters, and toString joins host, handler path, an authorization code, an interface id chosen
 * by remote config, op, and then the added parameters. BitAutoApiData also uses that string as the
 * key for its cache file names.
 */
package cn.callalin.bitauto.api;

import android.net.Uri;

import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.utils.RemoteConfigUtil;

import java.util.Set;

public class BitAutoApiUrl {

	/**
	 * Public and static, so changing it redirects every URL built afterwards.
	 */
	public static String bitAutoApiServer = "http://partner.bitauto.com/";
	public static String bitAutoApiServerHandler = "API/Common/Handler.ashx";
	private UrlParamMap urlParamMap;

	private String op;

	public BitAutoApiUrl(String op) {
		this.op = op;

		urlParamMap = new UrlParamMap();

	}

	public void addParam(String key, String value) {
		urlParamMap.put(key, value);
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	/**
	 * 转为URL
	 */
	@Override
	public String toString() {
		Uri.Builder builder = Uri.parse(bitAutoApiServer + bitAutoApiServerHandler)
				.buildUpon();
		builder.appendQueryParameter("AuthorizeCode",
				"YOUR_AUTHORIZE_CODE");
		// 新接口：44，旧接口：35
		boolean useNewInterface = RemoteConfigUtil.getBooleanValue("yiche_new_interface", true);
		if (useNewInterface) {
			builder.appendQueryParameter("InterfaceID", "44");
		} else {
			builder.appendQueryParameter("InterfaceID", "35");
		}
		builder.appendQueryParameter("op", this.op);
		if (urlParamMap != null) {
			Set<String> keys = urlParamMap.keySet();
			// Added parameters follow the fixed ones in the map's key order, and Uri.Builder
			// encodes each key and value.
			for (String key : keys) {
				builder.appendQueryParameter(key, urlParamMap.get(key));
			}
		}
		return builder.toString();
	}
}
