/*
 * Fetches car properties for the car ids in one string and parses them into
 * GetCarPropertiesResultEntity. The ids go into the query unchanged under carIds.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.GetCarPropertiesResultEntity;

/**
 * Property get by car.
 */
public class PropertyGetByCarApi extends McbdCacheBaseApi {
    /**
     * Kept as a single string, so the caller does any joining of several ids beforehand.
     */
    private String carIds;

    public PropertyGetByCarApi() {
    }

    public void setCarIds(String carIds) {
        this.carIds = carIds;
    }

    @Override
    public GetCarPropertiesResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        map.put("carIds", this.carIds);
        // getData parses the response into the given class, with the base class's default caching.
        return this.getData("/api/open/v2/property/get-by-car.htm", map, GetCarPropertiesResultEntity.class);
    }
}
