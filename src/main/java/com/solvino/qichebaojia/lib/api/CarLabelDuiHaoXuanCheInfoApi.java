/*
 * Fetches grouped car-picking data from a fixed endpoint with no query values, and has
 * DuiHaoXuanCheResultParser turn the reply into a PageModel of DuiHaoXunCheGroupEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.DuiHaoXuanCheResultParser;
import com.solvino.qichebaojia.lib.api.data.DuiHaoXunCheGroupEntity;

/**
 * 对号选车信息
 */
public class CarLabelDuiHaoXuanCheInfoApi extends McbdCacheBaseApi {

    @Override
    public PageModel<DuiHaoXunCheGroupEntity> request() throws InternalException, ApiException, HttpException {
        // Passes null instead of an empty UrlParamMap, since this request has no per-call inputs.
        return getPageModelData("/api/open/v2/car-label/dui-hao-xuan-che-info.htm", null, new DuiHaoXuanCheResultParser());
    }
}
