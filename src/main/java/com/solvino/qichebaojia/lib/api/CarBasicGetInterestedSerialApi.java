/*
 * Requests the series of interest from its endpoint with no parameters and no cache configuration.
 * FavoriteCarInfoEntityListParser turns the response into a PageModel of FavoriteCarInfoEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.FavoriteCarInfoEntity;
import com.solvino.qichebaojia.lib.api.data.FavoriteCarInfoEntityListParser;

/**
 * 获取感兴趣车系
 */
public class CarBasicGetInterestedSerialApi extends McbdCacheBaseApi {
    @Override
    public PageModel<FavoriteCarInfoEntity> request() throws InternalException, ApiException, HttpException {
        // null parameters mean nothing is added to the query.
        return getPageModelData("/api/open/v2/car-basic/get-interested-serial.htm", null, new FavoriteCarInfoEntityListParser());
    }
}
