/*
 * Posts a list of name-value pairs to the zengxian create endpoint and returns the ApiResponse
 * from the inherited postData. The class overrides both the API host and the sign key, so this
 * request uses the values returned here in place of the base class ones.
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

public class ZengxianCreateApi extends McbdCacheBaseApi {

    private List<NameValuePair> nameValuePairs;

    public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

    @Override
    public ApiResponse request() throws InternalException, ApiException, HttpException {
        if (nameValuePairs == null) {
            throw new InternalException("nameValuePairs == null");
        }

        // The pairs are copied into a new list in the same order, so the list given to postData is
        // not the caller's list object.
        List<NameValuePair> params = new ArrayList<>();

        for (NameValuePair pair : nameValuePairs) {
            params.add(pair);
        }

        return postData("/api/open/zengxian/create.htm", params);
    }

    @Override
    protected String getApiHost() {
        return "http://insurance-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
