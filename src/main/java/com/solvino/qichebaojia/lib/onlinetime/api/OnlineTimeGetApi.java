/*
 * Fetches a user's accumulated online-time statistics by appending the auth token to a fixed query
 * path and passing it to the inherited GET helper, which maps the response onto an
 * OnlineTimeEntity. An empty token and every caught exception both end in a null return, so
 * callers must null-check the result.
 */
package com.solvino.qichebaojia.lib.onlinetime.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.onlinetime.entity.OnlineTimeEntity;

public class OnlineTimeGetApi extends BaseApi {
    @Override
    protected String getApiHost() {
        return "https://user.data.example";
    }

    // 获取用户等级信息
    public OnlineTimeEntity request(String authToken) {
        OnlineTimeEntity result = null;
        if (TextUtils.isEmpty(authToken)) {
            // A null or empty token returns null before any network call is made.
            return result;
        }

        String url = "/api/open/v2/statistic/get-spend-time.htm" + "?authToken=" + authToken;
        try {
            // The parsed entity is returned straight from the try block, so the shared failure log
            // and null return below run only after an exception.
            return httpGetData(url, OnlineTimeEntity.class);
        } catch (HttpException e) {
            Logger.i("OnlineTimeGetApi", e.getMessage());
        } catch (ApiException apiException) {
            Logger.i("OnlineTimeGetApi", apiException.getMessage());
        } catch (InternalException internalException) {
            Logger.i("OnlineTimeGetApi", internalException.getMessage());
        } catch (Exception e) {
            Logger.i("OnlineTimeGetApi", e.getMessage());
        }
        Logger.d("OnlineTimePostApi", "OnlineTimes post failed!");
        return result;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
