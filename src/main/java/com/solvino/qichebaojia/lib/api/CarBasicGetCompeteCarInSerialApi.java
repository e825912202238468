/*
 * Fetches competing cars within a serial and returns only the response's "data" field, turned back
 * into a JSON string, so parsing is left to the caller.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

public class CarBasicGetCompeteCarInSerialApi extends McbdCacheBaseApi {

    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public String request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("serialId", String.valueOf(serialId));
        JSONObject data = getJSONData("/api/open/v2/car-basic/get-compete-car-in-serial.htm", urlParamMap);
        // Returns null both when no JSON came back and when it has no "data" key. For example, a
        // response {"data":[1,2]} yields the string "[1,2]".
        if (data != null && data.get("data") != null) {
            return JSON.toJSONString(data.get("data"));
        }
        return null;
    }

}
