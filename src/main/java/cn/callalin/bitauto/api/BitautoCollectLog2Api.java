/*
 * Posts a JSON array of collected log content to the collect/log2 endpoint, passes carId and
 * cityId as extra name-value pairs, and returns the response's success flag.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import com.alibaba.fastjson.JSONArray;

public class BitautoCollectLog2Api extends BitAutoCacheBasePostApi<Boolean> {

	private int carId;
	private int cityId;
	private JSONArray content;

	@Override
	public Boolean request() throws ApiException, HttpException,
			InternalException {
		// Both ints are always sent, so an id that was never set goes out as "0". content is
		// handed to post exactly as the setter last stored it.
		return post(BitautoApiUrlConstants.BITAUTO_COLLECT_LOG2, content, new NameValuePair("carId",
				String.valueOf(carId)), new NameValuePair("cityId", String
				.valueOf(cityId))).isSuccess();
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public void setContent(JSONArray content) {
		this.content = content;
	}

}
