/*
 * Uploads a batch of online-time records by serialising the whole list to one JSON array and
 * sending it through the inherited encrypted POST helper. The method reports true only when a
 * non-null response says it succeeded. An empty input, an unsuccessful response and any exception
 * all log and return false.
 */
package com.solvino.qichebaojia.lib.onlinetime.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.onlinetime.entity.OnlineTimeEntity;

import java.util.List;

public class OnlineTimePostApi extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://user.data.example";
    }

    // 上传在线时长记录
    public boolean request(List<OnlineTimeEntity> onlineTimeEntityList) {
        boolean result = false;
        // A null or empty list is rejected before serialising, so no request is ever sent for zero
        // records.
        if (onlineTimeEntityList == null || onlineTimeEntityList.isEmpty()) {
            return result;
        }

        String url = "/api/open/v2/statistic/add-spend-time.htm";
        try {
            // fastjson writes every entity's bean properties into one JSON array string, for
            // example two records become a two-element array posted in a single call.
            ApiResponse response = httpPostEncrypted(url, JSON.toJSONString(onlineTimeEntityList));
            // A null response or one not marked successful falls through to the failure log
            // without throwing.
            if (response != null && response.isSuccess()) {
                Logger.d("OnlineTimePostApi", "OnlineTimes post success!");
                return true;
            }
        } catch (HttpException e) {
            Logger.i("OnlineTimePostApi", e.getMessage());
        } catch (ApiException apiException) {
            Logger.i("OnlineTimePostApi", apiException.getMessage());
        } catch (InternalException internalException) {
            Logger.i("OnlineTimePostApi", internalException.getMessage());
        } catch (Exception e) {
            Logger.i("OnlineTimePostApi", e.getMessage());
        }
        Logger.d("OnlineTimePostApi", "OnlineTimes post failed!");
        return result;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
