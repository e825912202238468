/*
 * Requests the series of one brand grouped by manufacturer. The caller sets brandId and type
 * before request(), which sends both as query values. SerialFactoryGroupResultParser turns the
 * response into a PageModel of FactoryEntity. No cache configuration is passed.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.FactoryEntity;
import com.solvino.qichebaojia.lib.api.data.SerialFactoryGroupResultParser;

/**
 * 获取品牌下按厂商分组的车系
 */

public class CarBasicGetGroupedSerialListApi extends McbdCacheBaseApi {
    /**
     * Stays 0 if setBrandId is never called, and that 0 is sent unchanged.
     */
    private int brandId;

    //销售状态
    private int type;

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public PageModel<FactoryEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("brandId", String.valueOf(brandId));
        // type is always sent, including its default 0 when setType was not called.
        urlParamMap.put("type", String.valueOf(type));
        return getPageModelData("/api/open/v2/car-basic/get-grouped-serial-list.htm",
                urlParamMap,
                new SerialFactoryGroupResultParser());
    }
}
