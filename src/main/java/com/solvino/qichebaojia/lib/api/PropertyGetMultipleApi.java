/*
 * Requests a parameter comparison for several car models and returns the response as a list of
 * DuibiUnit read by the inherited getArrayData. carIds goes into the map as given, with no
 * formatting or checks, and cityCode is optional.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.DuibiUnit;

import java.util.List;

/**
 * 车型参数对比
 */
public class PropertyGetMultipleApi extends McbdCacheBaseApi {

    private String carIds;
    private String cityCode;

    public void setCarIds(String carIds) {
        this.carIds = carIds;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public List<DuibiUnit> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("carIds", carIds);
        // TextUtils.isEmpty is true for both null and "", so in either case the cityCode parameter
        // is left out entirely instead of being sent blank.
        if (!TextUtils.isEmpty(cityCode)) {
            urlParamMap.put("cityCode", cityCode);
        }
        return getArrayData("/api/open/v2/property/get-multiple.htm", urlParamMap, DuibiUnit.class);
    }
}
