/*
 * Loads the configuration for the discount calculator: request takes no parameters, passes null as
 * the parameter map and maps the data onto CalculateConfigEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;

/**
 * /open/v2/other-data/calc.htm
 * 优惠计算器请求地址
 */
public class OtherDataCalcApi extends McbdCacheBaseApi {

    @Override
    public CalculateConfigEntity request() throws InternalException, ApiException, HttpException {
        return getData("/api/open/v2/other-data/calc.htm", null, CalculateConfigEntity.class);
    }
}
