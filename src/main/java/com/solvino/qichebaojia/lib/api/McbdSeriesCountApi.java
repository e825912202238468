/*
 * Gets the count of used cars for one series in one area: request sends serialId as series and
 * areaCode as city, and returns the response data as a plain String, leaving any number parsing to
 * the caller.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.Constants;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

/**
 * 某车系二手车数量
 */
public class McbdSeriesCountApi extends McbdCacheBaseApi {

    private String areaCode;
    private int serialId;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public String request() throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        // serialId defaults to 0, so without setSerialId the request asks for series "0".
        params.put("series", "" + serialId);
        params.put("city", areaCode);
        return getData("/api/mcbd/series/count.htm", params, String.class);
    }

    /**
     * Sends this request to Constants.API_SERVER_ERSHOUCHE.
     */
    @Override
    protected String getApiHost() {
        return Constants.API_SERVER_ERSHOUCHE;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
