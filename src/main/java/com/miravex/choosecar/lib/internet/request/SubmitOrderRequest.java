/*
 * Posts order form pairs to the submit-order URL through RequestHelper and parses the reply's
 * returncode and message into a SubmitOrderResultEntity. submitOrder delegates to sendPostRequest,
 * which feeds the response body to parserJson.
 */
package com.miravex.choosecar.lib.internet.request;

import com.miravex.choosecar.lib.data.ExceptionMgr;
import com.miravex.choosecar.lib.entity.StringHashMap;
import com.miravex.choosecar.lib.internet.BaseRequest;
import com.miravex.choosecar.lib.internet.RequestHelper;
import com.miravex.choosecar.lib.internet.UrlHelper;
import com.miravex.choosecar.lib.ui.order.entity.SubmitOrderResultEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 * 
 * 
 */

public class SubmitOrderRequest extends BaseRequest {

    public SubmitOrderResultEntity submitOrder(List params) throws ExceptionMgr {
        return sendPostRequest(params);
    }

    private SubmitOrderResultEntity sendPostRequest(
            List nameValuePairs) throws ExceptionMgr {
        String url = UrlHelper.MakeSubmitOrderUrl();

        String jsonData = RequestHelper.getInstance().post(url, nameValuePairs);

        return parserJson(jsonData);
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
			// Both fields are required; a missing key or a body that is not a JSON object becomes
			// ExceptionMgr with code 2. The returncode is stored as given, so callers must check
			// it themselves.
			JSONObject jsonObject = new JSONObject(json);
			result.setReturnCode(jsonObject.getInt("returncode"));
			result.setMessage(jsonObject.getString("message"));
		} catch (JSONException e) {
			throw new ExceptionMgr(2, e);
		}
		return result;
	}

}
