/*
 * Fetches the cover info of one car type by cartypeId and returns it as a CarBaseInfoEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarBaseInfoEntity;

public class CarBasicGetCarTypeCoverApi extends McbdCacheBaseApi {

    private int cartypeId;

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    @Override
    public CarBaseInfoEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // cartypeId is an int that defaults to 0, so without setCartypeId the request asks for id
        // "0".
        urlParamMap.put("cartypeId", String.valueOf(cartypeId));
        return getData("/api/open/v2/car-basic/get-car-type-cover.htm", urlParamMap, CarBaseInfoEntity.class);
    }

}
