/*
 * Requests a validation code for a phone number: request sends the phone set via setPhone as the
 * only query parameter and returns the whole JSON reply unchanged, so callers read any result
 * fields themselves.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

public class InquiryDeclineGetValidateCodeApi extends McbdCacheBaseApi {

    //参数 phone
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public JSONObject request() throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("phone", phone);
        return getJSONData("/api/open/v2/inquiry-decline/get-validate-code.htm", params);
    }
}
