/*
 * Sends the extra details of a price inquiry: request puts four fields into a map, serializes it
 * as a JSON object with fastjson and posts that string through postDataEncrypted to the
 * add-inquiry-extend path. Any field whose setter was not called goes out with its default value.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口名：询价add-inquiry-extend postDataEncrypted
 */
public class InquiryPriceAddInquiryaExtendApi extends McbdCacheBaseApi {

    /**
     * Defaults are sent as text when unset: buyPlanMonth as "-1", expectedPrice as "0.0" and the
     * two strings as empty strings.
     */
    private int buyPlanMonth = -1;
    private double expectedPrice = 0.0;
    private String birthday = "";
    private String extraParams = "";

    @Override
    public ApiResponse request() throws InternalException, ApiException, HttpException {
        Map<String, String> postData = new HashMap<>();

        List<NameValuePair> paramList = new ArrayList<>();
        // Concatenating with "" turns each value into text, e.g. expectedPrice 12.5 becomes
        // "12.5", so every member of the JSON body is a string.
        paramList.add(new NameValuePair("buyPlanMonth", "" + this.buyPlanMonth));
        paramList.add(new NameValuePair("expectedPrice", "" + this.expectedPrice));
        paramList.add(new NameValuePair("birthday", "" + birthday));
        paramList.add(new NameValuePair("extraParams", "" + extraParams));

        for (NameValuePair param : paramList) {
            postData.put(param.getName(), param.getValue());
        }

        return postDataEncrypted("/api/open/v2/inquiry-price/add-inquiry-extend.htm", JSON.toJSONString(postData));
    }

    public void setBuyPlanMonth(int buyPlanMonth) {
        this.buyPlanMonth = buyPlanMonth;
    }

    public void setExpectedPrice(double expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
}
