/*
 * Requests the overview of one series by serialId, optionally narrowed by a location string, and
 * parses the reply into a SerialSummaryInfo.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SerialSummaryInfo;

/**
 * 车系总览
 */
public class CarIntegrateSerialSummaryApi extends McbdCacheBaseApi {

    private int serialId;
    private String location;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public SerialSummaryInfo request() throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        // serialId is always sent, as "0" if it was never set.
        params.put("serialId", String.valueOf(serialId));
        // TextUtils.isEmpty is true for null and for "", so in both cases the location key is
        // omitted rather than sent blank.
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        }
        return getData("/api/open/v2/car-integrate/serial-summary.htm", params, SerialSummaryInfo.class);
    }
}
