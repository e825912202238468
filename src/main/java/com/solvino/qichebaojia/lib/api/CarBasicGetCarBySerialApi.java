/*
 * Fetches the cars of one serial as a page model. request sends serialId as its only parameter and
 * passes the response to CarSimpleEntityListParser.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarSimpleEntity;
import com.solvino.qichebaojia.lib.api.data.CarSimpleEntityListParser;

public class CarBasicGetCarBySerialApi extends McbdCacheBaseApi {

    /**
     * An int that defaults to 0, so request sends "0" if setSerialId was never called. The object
     * can be reused, because each request builds a new map from the current value.
     */
    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public PageModel<CarSimpleEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("serialId", String.valueOf(serialId));
        return getPageModelData("/api/open/v2/car-basic/get-car-by-serial.htm", urlParamMap,
                new CarSimpleEntityListParser());
    }
}
