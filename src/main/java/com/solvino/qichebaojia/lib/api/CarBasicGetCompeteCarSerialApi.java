/*
 * Fetches the serials that compete with one serial as a page model, sending serialId and parsing
 * the response with CompeteSerialEntityListParser.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CompeteSerial;
import com.solvino.qichebaojia.lib.api.data.CompeteSerialEntityListParser;

public class CarBasicGetCompeteCarSerialApi extends McbdCacheBaseApi {

    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public PageModel<CompeteSerial> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // serialId is sent even when unset, as "0". Each call builds a fresh map, so changing
        // serialId between calls is enough to reuse the object.
        urlParamMap.put("serialId", String.valueOf(serialId));
        return getPageModelData("/api/open/v2/car-basic/get-compete-car-serial.htm", urlParamMap,
                new CompeteSerialEntityListParser());
    }

}
