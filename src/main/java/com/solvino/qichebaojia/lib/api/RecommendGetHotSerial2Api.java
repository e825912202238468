/*
 * Fetches hot car series within a price range, capped by a limit, as a PageModel of
 * HotSerialBrandResultEntity parsed by a new HotSerialBrandResultEntityListParser in the inherited
 * getPageModelData.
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
 * 获取价格区间内的热门车系
 */
public class RecommendGetHotSerial2Api extends McbdCacheBaseApi {

    private String min;
    private String max;
    /**
     * 0 means not set; getLimit reports the raw value, so it returns 0 even though 10 is what gets
     * sent.
     */
    private int limit = 0;

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public PageModel<HotSerialBrandResultEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // A limit of 0 maps to "10" and any other value is sent as is; for example, setLimit(5)
        // sends "5", and a negative value is also sent unchanged. min and max below go in even
        // when null.
        if (limit == 0) {
            urlParamMap.put("limit", "10");
        } else {
            urlParamMap.put("limit", String.valueOf(limit));
        }
        urlParamMap.put("min", min);
        urlParamMap.put("max", max);

        return getPageModelData("/api/open/v2/recommend/get-hot-serial2.htm", urlParamMap, new HotSerialBrandResultEntityListParser());
    }
}
