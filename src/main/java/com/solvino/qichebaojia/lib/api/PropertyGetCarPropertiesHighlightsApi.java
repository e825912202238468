/*
 * Fetches property highlights for one car as a PageModel of HighlightResultEntity. It is built
 * like PropertyGetCarHighlightsApi but uses a different path and parser.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.HighlightResultEntity;
import com.solvino.qichebaojia.lib.api.data.HighlightResultEntityListParser;

public class PropertyGetCarPropertiesHighlightsApi extends McbdCacheBaseApi {
    /**
     * An int, so carId=0 is sent when setCarId is never called.
     */
    private int carId;

    public PropertyGetCarPropertiesHighlightsApi() {
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public PageModel<HighlightResultEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        map.put("carId", String.valueOf(this.carId));
        // A new HighlightResultEntityListParser is made per request and handed to
        // getPageModelData, which uses it to build the typed page.
        return this.getPageModelData("/api/open/v2/property/get-car-properties-highlights.htm", map, new HighlightResultEntityListParser());
    }
}
