/*
 * Posts a JSON array of order log entries to order-log/log and returns the response's success
 * flag. Unlike the loan call, the array goes to post with no field name; the constructor sets it,
 * and setContent can replace it before request().
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import com.alibaba.fastjson.JSONArray;

public class BitautoOrderLogLogApi extends BitAutoCacheBasePostApi<Boolean> {

	public BitautoOrderLogLogApi(JSONArray content) {
		this.content = content;
	}

	private JSONArray content;

	@Override
	public Boolean request() throws ApiException, HttpException, InternalException {
		return post(BitautoApiUrlConstants.BITAUTO_ORDER_LOG_LOG, content).isSuccess();
	}

	public void setContent(JSONArray content) {
		this.content = content;
	}

}
