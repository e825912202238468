/*
 * Fetches comparison data for the cars whose ids the caller set as one string. request() sends
 * that string and binds the response data to GetCarPropertiesResultEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.GetCarPropertiesResultEntity;

/**
 * 获取车款比较的数据
 */
public class CarCarCompareApi extends McbdCacheBaseApi {

    /**
     * The field is one String, not a list, so several ids must already be joined into the form the
     * endpoint expects.
     */
    private String carIds;

    public String getCarIds() {
        return carIds;
    }

    public void setCarIds(String carIds) {
        this.carIds = carIds;
    }

    @Override
    public GetCarPropertiesResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // The value goes under the singular key "carId" exactly as stored, with no splitting or
        // checking here.
        paramMap.put("carId", carIds);
        return getData("/api/open/car/car-compare.htm",
                paramMap,
                GetCarPropertiesResultEntity.class);
    }
}
