/*
 * Submits a single loan order object to order/loan, wrapped in a one-element JSON array under the
 * form field "content", and returns the response's success flag.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class BitautoOrderLoanApi extends BitAutoCacheBasePostApi<Boolean> {

	private JSONObject content;

	@Override
	public Boolean request() throws ApiException, HttpException, InternalException {
		// 将 content 包装成数组提交
		JSONArray array = new JSONArray();
		// A new array is built on each call, so repeated requests never carry earlier contents.
		array.add(content);
		return post(BitautoApiUrlConstants.BITAUTO_ORDER_LOAN, "content", array).isSuccess();
	}

	public void setContent(JSONObject content) {
		this.content = content;
	}

}
