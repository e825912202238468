/*
 * Fetches car properties for several serials at once as GetCarPropertiesResultEntity. The ids
 * arrive as one string and are sent as the serialIds parameter.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.GetCarPropertiesResultEntity;

public class PropertyGetBySerialsApi extends McbdCacheBaseApi {
    /**
     * The caller joins the ids into this one string, and request sends it unchanged.
     */
    private String serialIds;

    public PropertyGetBySerialsApi() {
    }

    public void setSerialIds(String serialIds) {
        this.serialIds = serialIds;
    }

    @Override
    public GetCarPropertiesResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        map.put("serialIds", this.serialIds);
        // This is the same getData call as PropertyGetBySerialApi, but with the plural path and
        // parameter name.
        return this.getData("/api/open/v2/property/get-by-serials.htm", map, GetCarPropertiesResultEntity.class);
    }
}
