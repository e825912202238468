/*
 * Fetches the basic description of one series. setSerialId must be called first, and request()
 * binds the response data to a SerialBaseInfo.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SerialBaseInfo;

/**
 * 车系简介接口
 */

public class CarBasicGetSerialBaseInfoApi extends McbdCacheBaseApi {

    /**
     * The default 0 is sent if no id was set.
     */
    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public SerialBaseInfo request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // The id is always sent as a decimal string, for example 1234 becomes "1234".
        urlParamMap.put("serialId", String.valueOf(serialId));
        return getData("/api/open/v2/car-basic/get-serial-base-info.htm",
                urlParamMap, SerialBaseInfo.class);
    }
}
