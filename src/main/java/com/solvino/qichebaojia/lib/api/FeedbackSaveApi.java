/*
 * Posts a feedback submission: the caller hands over the form fields with setNameValuePairs, and
 * request copies them into a new list and posts it to the save path, returning the raw
 * ApiResponse.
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
 * 保存反馈信息
 */
public class FeedbackSaveApi extends McbdCacheBaseApi {

    private List<NameValuePair> nameValuePairs;

    public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

    @Override
    public ApiResponse request() throws InternalException, ApiException, HttpException {
        // request refuses to post without fields, failing with InternalException rather than
        // iterating a null list.
        if (nameValuePairs == null) {
            throw new InternalException("nameValuePairs == null");
        }
        // The pairs go into a new list, so the list passed to postData is not the caller's own
        // list, though the pair objects are shared.
        List<NameValuePair> params = new ArrayList<>();
        for (NameValuePair param : nameValuePairs) {
            params.add(param);
        }
        return postData("/api/open/feedback/save.htm", params);
    }

    @Override
    protected String getApiHost() {
        return "https://service.vendor.example";
    }
}
