/*
 * Fetches car properties for one serial id as GetCarPropertiesResultEntity, the same result type
 * as the by-car and by-serials calls.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.GetCarPropertiesResultEntity;

/**
 * Property get by serial api
 */
public class PropertyGetBySerialApi extends McbdCacheBaseApi {
    /**
     * An int, so a request made without setSerialId sends serialId=0.
     */
    private int serialId;

    public PropertyGetBySerialApi() {
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public GetCarPropertiesResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        map.put("serialId", String.valueOf(this.serialId));
        // getData parses the body into GetCarPropertiesResultEntity with no cache config of its
        // own.
        return this.getData("/api/open/v2/property/get-by-serial.htm", map, GetCarPropertiesResultEntity.class);
    }
}
