/*
 * Asks the check-serial-price endpoint about one car series and returns the boolean at data.result
 * in the JSON reply. The request is a GET whose URL is built from a UrlParamMap holding serialId,
 * and it is sent with its own CacheConfig instead of the base class's default getData path.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.impl.DefaultCacheTimeProvider;
import cn.callalin.android.core.api.cache.impl.DefaultCheckTimeProvider;
import cn.callalin.android.core.api.cache.impl.DefaultCacheKeyProvider;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;

public class BitautoOrderCheckSerialPriceApi extends BitAutoCacheBaseRequestApi<Boolean>{

	private int serialId;

	public BitautoOrderCheckSerialPriceApi(int serialId) {
		this.serialId = serialId;
	}

	@Override
	public Boolean request() throws ApiException, HttpException,
			InternalException {
		// A new map per call means a serialId changed through the setter applies to the next
		// request.
		UrlParamMap params = new UrlParamMap();
		params.put("serialId", serialId);
		// 不使用缓存，5 秒超时
		return httpGet(
				new CacheConfig.Builder().setCacheMode(CacheMode.NO_CACHE).setCacheTimeProvider(new DefaultCacheTimeProvider()).setCheckTimeProvider(new DefaultCheckTimeProvider())
						.setCacheKeyProvider(new DefaultCacheKeyProvider()).setTimeoutMs(5000L).setFallbackToCache(true).build(),
				UrlParamMap.addUrlParamMap(
						BitautoApiUrlConstants.BITAUTO_ORDER_CHECK_SERIAL_PRICE,
						params)).getJsonObject().getJSONObject("data")
				.getBooleanValue("result");
	}

	public void setSerialId(int serialId) {
		this.serialId = serialId;
	}
}
