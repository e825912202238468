/*
 * Saves the answers from the DNA question stage by posting the caller's name-value pairs through
 * the inherited postData and returning its ApiResponse.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;

import java.util.List;

/**
 * 保存dna提问阶段数据
 */
public class UserProfileCreateApi extends McbdCacheBaseApi {

    private List<NameValuePair> nameValuePairs;

    public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

    @Override
    public ApiResponse request() throws InternalException, ApiException, HttpException {
        // A null list fails at once with InternalException before any post; an empty list is not
        // rejected and is posted as is.
        if (nameValuePairs == null) {
            throw new InternalException("nameValuePairs == null");
        }

        return postData("/api/open/v2/user-profile/create.htm", nameValuePairs);
    }
}
