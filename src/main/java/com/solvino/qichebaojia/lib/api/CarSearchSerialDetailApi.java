/*
 * Fetches search detail for one car series together with a set of car ids, returning a
 * series-detail entity. Both values are set before request and sent as carIds and serialId.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SelectCarSerialDetailEntity;

public class CarSearchSerialDetailApi extends McbdCacheBaseApi {
    private int serialId;
    /**
     * Passed through as one string exactly as given; any joining of several ids into it is up to
     * the caller.
     */
    private String carIds;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setCarIds(String carIds) {
        this.carIds = carIds;
    }

    @Override
    public SelectCarSerialDetailEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // carIds is put without a null check, while serialId is always sent, as 0 when it was
        // never set.
        paramMap.put("carIds", carIds);
        paramMap.put("serialId", String.valueOf(serialId));
        return getData("/api/open/v2/car-search/search-data-serial-detail.htm", paramMap, SelectCarSerialDetailEntity.class);
    }
}
