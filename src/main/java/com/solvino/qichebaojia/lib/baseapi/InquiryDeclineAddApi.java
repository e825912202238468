/*
 * Submits a decline record by turning the caller's map into JSON with fastjson and posting it
 * through the encrypted POST helper, returning the raw ApiResponse. It overrides the signing key.
 * The no-argument request() required by the base class returns null and sends nothing.
 */
package com.solvino.qichebaojia.lib.baseapi;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;

import java.util.HashMap;

/**
 * 拒绝报价提交
 */
public class InquiryDeclineAddApi extends McbdCacheBaseApi {

    private static final String INQUIRY_DECLINE_ADD_API = "/api/open/v2/inquiry-decline/add.htm";

    public InquiryDeclineAddApi() {
    }

    public ApiResponse request(HashMap hashMap) throws InternalException, ApiException, HttpException {
        String body = JSON.toJSONString(hashMap);
        return httpPostEncrypted(INQUIRY_DECLINE_ADD_API, body);
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return null;
    }
}
