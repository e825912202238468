/*
 * Requests the comments that belong to the holder of an auth token, returned as a list of comment
 * entities read from the response array. The token must be set before request, and it is the only
 * input sent.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarReputationCommentEntity;

import java.util.List;

/**
 * 获取车主点评
 *
 */
public class CarReputationGetUserCommentApi extends McbdCacheBaseApi {
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public List<CarReputationCommentEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // The token is put as given, with no check for null or empty.
        paramMap.put("authToken", authToken);
        return getArrayData("/api/open/v2/car-reputation/get-user-comment.htm", paramMap, CarReputationCommentEntity.class);
    }
}
