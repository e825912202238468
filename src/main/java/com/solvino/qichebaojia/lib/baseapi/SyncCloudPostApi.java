/*
 * Sends a cloud-sync request to its own host for the logged-in user and returns only the data
 * object from the reply. The type, dataType, clientTime and syncTag fields become URL query
 * parameters beside the auth token, while the body goes through the encrypted POST. Without a user
 * or token, request returns null and sends nothing.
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
 * 云同步公共入口
 */
public class SyncCloudPostApi extends BjApiPost<JSONObject> {
    public static final String SYNC_CLOUD_API = "/api/open/v2/user/sync-cloud.htm";

    /**
     * Like every optional field here, type goes into the URL only when it is non-empty.
     */
    private String type;
    /**
     * 数据类型
     */
    private String dataType;
    /**
     * 客户端时间 时间戳
     */
    private String clientTime = String.valueOf(System.currentTimeMillis());
    /**
     * 同步标志
     */
    private String syncTag;
    /*请求数据*/
    private String body;


    /**
     * clientTime is stamped in milliseconds when the object is built, not when request() runs. A
     * reused instance keeps sending that first time unless setClientTime is called.
     */
    public String getClientTime() {
        return clientTime;
    }

    public void setClientTime(String clientTime) {
        this.clientTime = clientTime;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getSyncTag() {
        return syncTag;
    }

    public void setSyncTag(String syncTag) {
        this.syncTag = syncTag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected ApiResponse httpPostEncrypted(String api, String body) throws HttpException, ApiException, InternalException {
        return super.httpPostEncrypted(api, body);
    }

    /**
     * @param body 请求数据
     * @return 返回数据中的 data 部分，没有时为 null
     */
    public JSONObject request(String body) throws InternalException, ApiException, HttpException {
        JSONObject jsonObj = null;
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null && !StringUtils.isEmpty(authUser.getAuthToken())) {
            UrlParamMap urlParamMap = new UrlParamMap();
            if (!TextUtils.isEmpty(authUser.getAuthToken())) {
                urlParamMap.put("authToken", authUser.getAuthToken());
            }
            if (!TextUtils.isEmpty(type)) {
                urlParamMap.put("type", type);
            }
            if (!TextUtils.isEmpty(dataType)) {
                urlParamMap.put("dataType", dataType);
            }
            // Setting clientTime to null or an empty string drops it from the URL.
            if (!TextUtils.isEmpty(clientTime)) {
                urlParamMap.put("clientTime", clientTime);
            }
            if (!TextUtils.isEmpty(syncTag)) {
                urlParamMap.put("syncTag", syncTag);
            }
            String url = UrlParamMap.addUrlParamMap(SYNC_CLOUD_API, urlParamMap);
            ApiResponse apiResponse = httpPostEncrypted(url, body);
            JSONObject responseJson = apiResponse.getJsonObject();
            // A null parsed reply, or a reply without a data key, leaves the result null. For
            // example, {"data":{"tag":"x"}} returns {"tag":"x"}.
            if (responseJson != null && responseJson.containsKey("data")) {
                jsonObj = responseJson.getJSONObject("data");
            }
        }
        return jsonObj;
    }

    @Override
    protected String getApiHost() {
        // Replaces the BjApiPost host so sync calls go to a separate server, while the signing key
        // is still inherited.
        return "https://user.data.example";
    }

}
