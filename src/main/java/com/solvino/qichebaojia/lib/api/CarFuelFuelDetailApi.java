/*
 * Fetches the consumption detail of one car. setCarId must be called before request(), which binds
 * the response data to CarFuelDetailResultEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarFuelDetailResultEntity;

/**
 * 车油耗
 */
public class CarFuelFuelDetailApi extends McbdCacheBaseApi {
    @Override
    public CarFuelDetailResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // carId is always sent, as "0" if unset.
        paramMap.put("carId", String.valueOf(carId));
        return getData("/api/open/v2/car-fuel/fuel-detail.htm",
                paramMap,
                CarFuelDetailResultEntity.class);
    }

    /**
     * The field is declared below request(), but Java field order does not affect use, and it is
     * still read at call time.
     */
    private int carId;

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
