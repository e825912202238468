/*
 * Requests a parameter comparison across several car series and returns the parsed list of
 * DuibiUnit from the inherited getArrayData. It follows the same steps as the car-model comparison
 * request but sends the ids under the key serialIds.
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
 * 车系参数对比
 * /api/open/v2/property/get-serial-multiple.htm
 */
public class PropertyGetSerialMultipleApi extends McbdCacheBaseApi {

    private String serialIds;
    private String cityCode;

    public void setSerialIds(String serialIds) {
        this.serialIds = serialIds;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public List<DuibiUnit> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // serialIds is added exactly as set, so joining several ids into one string is left to the
        // caller.
        urlParamMap.put("serialIds", serialIds);
        // A null or empty city leaves cityCode out of the request.
        if (!TextUtils.isEmpty(cityCode)) {
            urlParamMap.put("cityCode", cityCode);
        }

        return getArrayData("/api/open/v2/property/get-serial-multiple.htm", urlParamMap, DuibiUnit.class);
    }
}
