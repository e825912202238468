/*
 * Requests basic information for one car at one dealer and maps it onto a car-type price entity.
 * Both the dealer id and the car id are sent on every call, each as 0 when its setter was never
 * called.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarTypePriceResultEntity;

/**
 * 车系底部详情图文信息
 */

public class DealerGetDealerCarBasicInfoApi extends McbdCacheBaseApi{

    private int dealerId;
    private int carId;

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public CarTypePriceResultEntity request() throws InternalException, ApiException, HttpException {

        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("dealerId", String.valueOf(dealerId));
        paramMap.put("carId", String.valueOf(carId));
        // The response body maps directly onto the entity class, with no custom parser.
        return getData("/api/open/v2/dealer/get-dealer-car-basic-info.htm", paramMap,CarTypePriceResultEntity.class);
    }
}
