/*
 * Fetches the competing car types of one car as a page model, keyed by carId and parsed by
 * CompeteTypeEntityListParser.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CompeteTypeEntity;
import com.solvino.qichebaojia.lib.api.data.CompeteTypeEntityListParser;

public class CarBasicGetCompeteCarApi extends McbdCacheBaseApi {

    private int carId;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public PageModel<CompeteTypeEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // carId defaults to 0 when setCarId is skipped, and that value is sent as "0".
        urlParamMap.put("carId", String.valueOf(carId));
        return getPageModelData("/api/open/v2/car-basic/get-compete-car.htm", urlParamMap,
                new CompeteTypeEntityListParser());
    }

}
