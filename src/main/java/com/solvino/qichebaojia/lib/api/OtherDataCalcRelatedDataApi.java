/*
 * Loads the data that the discount calculator needs for one car: request sends carId as the only
 * query parameter and maps the response onto CalculatorRelateParamEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;

/**
 * /open/v2/other-data/calc-related-data.htm
 * 优惠计算器相关数据
 */
public class OtherDataCalcRelatedDataApi extends McbdCacheBaseApi {


    /**
     * Defaults to 0; call setCarId before request or the server receives carId "0".
     */
    private int carId;  //车型Id

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public CalculatorRelateParamEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("carId", String.valueOf(this.carId));
        return getData("/api/open/v2/other-data/calc-related-data.htm", paramMap, CalculatorRelateParamEntity.class);
    }
}
