/*
 * Posts an order to the queue endpoint as form name-value pairs and parses the reply into a
 * SubmitOrderResultMcEntity holding success, errorCode and message. submitOrder goes straight to
 * sendPostRequest, which logs the URL and each pair, posts through RequestHelper and hands the
 * body to parserJsonMc. The inherited parserJson reads the returncode/message shape and is not on
 * this path.
 */
package com.miravex.choosecar.lib.internet.request;

import android.util.Log;

import com.miravex.choosecar.lib.data.ExceptionMgr;
import com.miravex.choosecar.lib.entity.StringHashMap;
import com.miravex.choosecar.lib.internet.BaseRequest;
import com.miravex.choosecar.lib.internet.RequestHelper;
import com.miravex.choosecar.lib.internet.UrlHelper;
import com.miravex.choosecar.lib.ui.order.entity.SubmitOrderResultEntity;
import com.miravex.choosecar.lib.ui.order.entity.SubmitOrderResultMcEntity;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 * 
 * 
 */

public class SubmitOrderQueueRequest extends BaseRequest {

    public SubmitOrderResultMcEntity submitOrder(List params) {
        return sendPostRequest(params);
    }

    private SubmitOrderResultMcEntity sendPostRequest(
            List nameValuePairs) {
        String url = UrlHelper.MakeSubmitOrderQueueUrl();
        Log.d("SubmitOrderQueue", url);
        for (int i = 0; i < nameValuePairs.size(); i++) {
            // The cast assumes every element is a NameValuePair; any other element type throws
            // ClassCastException before anything is posted.
            NameValuePair nvp = (NameValuePair) nameValuePairs.get(i);
            Log.d("SubmitOrderQueue", nvp.getName() + "=" + nvp.getValue());
        }

        String jsonData = RequestHelper.getInstance().post(url, nameValuePairs);

        return parserJsonMc(jsonData);
    }

	@Override
	protected SubmitOrderResultEntity sendRequest(StringHashMap param) {
		return null;
	}

	@Override
	protected SubmitOrderResultEntity parserJson(String json)
			throws ExceptionMgr {
		SubmitOrderResultEntity result = new SubmitOrderResultEntity();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.setReturnCode(jsonObject.getInt("returncode"));
			result.setMessage(jsonObject.getString("message"));
		} catch (JSONException e) {
			throw new ExceptionMgr(2, e);
		}
		return result;
	}

    protected SubmitOrderResultMcEntity parserJsonMc(String json) {

        SubmitOrderResultMcEntity result = new SubmitOrderResultMcEntity();

        try {
            JSONObject jsonObject = new JSONObject(json);
            // success defaults to false when absent, while errorCode and message are required.
            result.setSuccess(jsonObject.optBoolean("success", false));
            result.setErrorCode(jsonObject.getInt("errorCode"));
            result.setMessage(jsonObject.getString("message"));
        } catch (JSONException e) {
            // parserJsonMc declares no checked exception, so the ExceptionMgr is rethrown through
            // sneakyThrow and still reaches callers as an ExceptionMgr.
            throw sneakyThrow(new ExceptionMgr(2, e));
        }

        return result;

    }

    // 抛出受检异常而无需在方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable T is erased at runtime, so the checked Throwable is thrown
        // unchanged while the compiler treats it as unchecked; the RuntimeException return type
        // only lets callers write throw.
        throw (T) thrown;
    }

}
