/*
 * Fetches highlight blocks for one car as a PageModel of HightlightBlockEntity. A custom list
 * parser turns the response into the entity list.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.HighlightBlockEntityListParser;
import com.solvino.qichebaojia.lib.api.data.HightlightBlockEntity;

public class PropertyGetCarHighlightsApi extends McbdCacheBaseApi {
    /**
     * An int, so an unset id is sent as carId=0.
     */
    private int carId;

    public PropertyGetCarHighlightsApi() {
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public PageModel<HightlightBlockEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        map.put("carId", String.valueOf(this.carId));
        // getPageModelData takes a new HighlightBlockEntityListParser rather than a class, leaving
        // that parser to read the response into HightlightBlockEntity items.
        return this.getPageModelData("/api/open/v2/property/get-car-highlights.htm", map, new HighlightBlockEntityListParser());
    }
}
