/*
 * Submits a price inquiry by posting caller-supplied name/value pairs to the add-inquiry path and
 * returning the raw ApiResponse; setNameValuePairs must be called first.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名：询价add-inquiry postData
 */
public class InquiryPriceAddInquiryApi extends McbdCacheBaseApi {

    private List<NameValuePair> nameValuePairs;

    public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

    @Override
    public ApiResponse request() throws InternalException, ApiException, HttpException {
        // Without pairs there is nothing to post, so request stops with InternalException instead
        // of failing in the loop.
        if (this.nameValuePairs == null) {
            throw new InternalException("nameValuePairs == null");
        }
        // The pairs are moved into a new list, so postData receives a list separate from the one
        // the caller keeps.
        List<NameValuePair> postData = new ArrayList<>();
        for (NameValuePair nameValuePair : nameValuePairs) {
            postData.add(nameValuePair);
        }
        return postData("/api/open/v2/inquiry-price/add-inquiry.htm", postData);
    }
}
