/*
 * Requests the overview of one model by carId, optionally narrowed by a location string, and
 * parses the reply into a CarCombinedEntity.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarCombinedEntity;

/**
 * 车型总览
 */
public class CarIntegrateCarSummaryApi extends McbdCacheBaseApi {

    private int carId;
    private String location;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public CarCombinedEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        // carId is always sent, as "0" if it was never set.
        params.put("carId", String.valueOf(carId));
        // TextUtils.isEmpty is true for null and for "", so an unset or empty location leaves the
        // key out entirely.
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        }
        return getData("/api/open/v2/car-integrate/car-summary.htm", params, CarCombinedEntity.class);
    }
}
