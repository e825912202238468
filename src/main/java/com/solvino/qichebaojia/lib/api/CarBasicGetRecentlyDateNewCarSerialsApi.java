/*
 * Requests new-car series grouped by recent dates, with no parameters.
 * FindNewCarTimeEntityListParser builds a PageModel of FindNewCarTimeEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.FindNewCarTimeEntity;
import com.solvino.qichebaojia.lib.api.data.FindNewCarTimeEntityListParser;

public class CarBasicGetRecentlyDateNewCarSerialsApi extends McbdCacheBaseApi {
    @Override
    public PageModel<FindNewCarTimeEntity> request() throws InternalException, ApiException, HttpException {
        // Passing null parameters means the endpoint path alone defines the request.
        return getPageModelData("/api/open/v2/car-basic/get-recently-date-new-car-serials.htm", null, new FindNewCarTimeEntityListParser());
    }
}
