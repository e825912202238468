/*
 * Fetches the reputation summary for one car series and maps the response onto a series reputation
 * entity. The series id must be set first, and it is the only parameter sent.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarSerialReputationResultEntity;

/**
 * 车系口碑
 * 口碑
 *
 */
public class CarSerialReputationReputationApi extends McbdCacheBaseApi {
    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public CarSerialReputationResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("serialId", String.valueOf(serialId));

        // Unlike the paged ranking calls, this uses the single-object loader with a target class
        // rather than a parser.
        return getData("/api/open/v2/car-serial-reputation/reputation.htm", paramMap, CarSerialReputationResultEntity.class);
    }
}
