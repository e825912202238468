/*
 * Sends extra details for one order to the related-info endpoint and returns the "data" boolean of
 * the response. The four fields set through the setters go into a single JSON object inside a
 * one-element array, which is then posted. There is no constructor argument, so a setter left
 * uncalled leaves its field at the Java default: null, 0 or 0.0.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

// 提交线索关联信息
public class BitautoOrderOrdersRelatedApi extends BitAutoCacheBasePostApi<Boolean> {

    private String orderId;
    private int buyPlanMonth;
    private double expectedPrice;
    private Date birthday;

    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {
        // The body is always a one-element array holding the single object built below.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        jsonObject.put("buyPlanMonth", buyPlanMonth);
        jsonObject.put("expectedPrice", expectedPrice);
        // birthday goes in as a java.util.Date; fastjson chooses its text form when the array is
        // serialized.
        jsonObject.put("birthday", birthday);
        jsonArray.add(jsonObject);
        ApiResponse apiResponse = post("/api/open/bitauto/order/orders-related.htm", jsonArray);
        JSONObject json = apiResponse.getJsonObject();
        // fastjson's getBooleanValue gives false when "data" is absent or null, so such a response
        // reads as a failed submission.
        return json.getBooleanValue("data");

    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setBuyPlanMonth(int buyPlanMonth) {
        this.buyPlanMonth = buyPlanMonth;
    }

    public void setExpectedPrice(double expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }
}
