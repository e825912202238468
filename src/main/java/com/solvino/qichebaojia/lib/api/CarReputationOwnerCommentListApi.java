/*
 * Loads one page of owner comments for a car, parsed into a page model by a comment list parser.
 * The car id set before request is the only query parameter.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarReputationCommentEntity;
import com.solvino.qichebaojia.lib.api.data.CarReputationCommentEntityListParser;

/**
 * 车主点评列表
 *
 */
public class CarReputationOwnerCommentListApi extends McbdCacheBaseApi {
    private int carId;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public PageModel<CarReputationCommentEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // carId is 0 when setCarId was never called, and that 0 is still sent as carId=0.
        paramMap.put("carId", String.valueOf(carId));
        return getPageModelData("/api/open/v2/car-reputation/owner-comment-list.htm", paramMap, new CarReputationCommentEntityListParser());
    }
}
