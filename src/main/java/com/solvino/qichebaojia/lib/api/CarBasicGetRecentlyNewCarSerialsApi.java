/*
 * Requests the most recently released series, with no parameters and no cache configuration.
 * FindCarEntityListParser builds a PageModel of FindCarEntity, the same parser the new-car series
 * API uses.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.FindCarEntity;
import com.solvino.qichebaojia.lib.api.data.FindCarEntityListParser;

/**
 * 最新发布车系
 */
public class CarBasicGetRecentlyNewCarSerialsApi extends McbdCacheBaseApi {

    @Override
    public PageModel<FindCarEntity> request() throws InternalException, ApiException, HttpException {
        // null parameters mean no query values are sent.
        return getPageModelData("/api/open/v2/car-basic/get-recently-new-car-serials.htm", null,
                new FindCarEntityListParser());
    }
}
