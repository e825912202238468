/*
 * Fetches category prices for a serial, optionally limited to a location, and returns a
 * CarCategoryPriceResultEntity.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarCategoryPriceResultEntity;

public class CarBasicGetCarCategoryPriceApi extends McbdCacheBaseApi {

    private int serialId;
    /**
     * Null until setLocation is called. serialId defaults to 0 and is sent on every request.
     */
    private String location;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public CarCategoryPriceResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("serialId", String.valueOf(serialId));
        // TextUtils.isEmpty is true for both null and "", so either one leaves location out of the
        // query instead of sending an empty value.
        if (!TextUtils.isEmpty(location)) {
            urlParamMap.put("location", location);
        }
        return getData("/api/open/v2/car-basic/get-car-category-price.htm", urlParamMap,
                CarCategoryPriceResultEntity.class);
    }


}
