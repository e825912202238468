/*
 * Fetches the hot brands within a price range as a PageModel of HotSerialBrandResultEntity, parsed
 * by a new HotSerialBrandResultEntityListParser inside the inherited getPageModelData.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntity;
import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntityListParser;

/**
 * 获取价格区间内的热门品牌
 */
public class RecommendGetHotBrand2Api extends McbdCacheBaseApi {

    private String min;
    private String max;

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    @Override
    public PageModel<HotSerialBrandResultEntity> request() throws InternalException, ApiException, HttpException {
        // Both bounds are put into the map every time, even when null or empty; the Uri-based
        // variant instead skips empty bounds, while here what reaches the request depends on
        // UrlParamMap.
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("min", this.min);
        urlParamMap.put("max", this.max);
        return getPageModelData("/api/open/v2/recommend/get-hot-brand2.htm", urlParamMap, new HotSerialBrandResultEntityListParser());
    }
}
