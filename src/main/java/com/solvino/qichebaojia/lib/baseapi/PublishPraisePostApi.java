/*
 * Posts a car review body to the add endpoint on the BjApiPost host, but only when a user is
 * logged in with a non-empty auth token. The token goes into the URL query and the body is sent
 * through the encrypted POST. The parsed JSON reply is returned.
 */
package com.solvino.qichebaojia.lib.baseapi;

import android.text.TextUtils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

/**
 * 发布口碑
 */
public class PublishPraisePostApi extends BjApiPost<JSONObject> {
    public static final String CAR_REPUTATION_ADD_API = "/api/open/v2/car-reputation/add.htm";

    @Override
    protected ApiResponse httpPostEncrypted(String api, String body) throws HttpException, ApiException, InternalException {
        return super.httpPostEncrypted(api, body);
    }

    public JSONObject request(String body) throws InternalException, ApiException, HttpException {
        // Stays null when there is no user or no token, so the caller gets null and no network
        // call is made.
        JSONObject jsonObj = null;
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null && !StringUtils.isEmpty(authUser.getAuthToken())) {
            UrlParamMap urlParamMap = new UrlParamMap();
            if (!TextUtils.isEmpty(authUser.getAuthToken())) {
                urlParamMap.put("authToken", authUser.getAuthToken());
            }
            String url = UrlParamMap.addUrlParamMap(CAR_REPUTATION_ADD_API, urlParamMap);
            ApiResponse response = httpPostEncrypted(url, body);
            jsonObj = response.getJsonObject();
        }
        return jsonObj;
    }
}
