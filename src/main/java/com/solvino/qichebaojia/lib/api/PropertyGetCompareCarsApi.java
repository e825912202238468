/*
 * Fetches comparison data for several cars as a PageModel of CompeteTypeEntity. The car ids go in
 * as one string, and a dedicated list parser reads the response.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CompeteTypeEntity;
import com.solvino.qichebaojia.lib.api.data.CompeteTypeEntityListParser;

public class PropertyGetCompareCarsApi extends McbdCacheBaseApi {
    /**
     * The ids are one string, put into the query unchanged with no null check.
     */
    private String carIds;

    public PropertyGetCompareCarsApi() {
    }

    public void setCarIds(String carIds) {
        this.carIds = carIds;
    }

    @Override
    public PageModel<CompeteTypeEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        map.put("carIds", this.carIds);
        // CompeteTypeEntityListParser is what turns the response into CompeteTypeEntity items for
        // the PageModel.
        return this.getPageModelData("/api/open/v2/property/get-compare-cars.htm", map, new CompeteTypeEntityListParser());
    }
}
