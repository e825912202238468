/*
 * Fetches the home-page top ranking list as a page of entries, optionally narrowed by a price
 * range. A caller sets the bounds, then calls request, which builds the query from them and hands
 * the path, query and a list parser to the inherited page loader.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.PaiHangBangEntity;
import com.solvino.qichebaojia.lib.api.data.PaiHangBangEntityListParser;

/**
 * 首页顶部排行榜数据
 *
 */
public class CarRankingTopHomeApi extends McbdBaseApi {
    /**
     * -1 means no lower bound; request sends only positive values, so 0 also leaves the bound out.
     */
    private int minPrice = -1;
    private int maxPrice = -1;

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    @Override
    public PageModel<PaiHangBangEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // Example: minPrice 5 with maxPrice left at -1 sends only minPrice=5.
        if (minPrice > 0) {
            paramMap.put("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice > 0) {
            paramMap.put("maxPrice", String.valueOf(maxPrice));
        }
        return getPageModelData("/api/open/v2/car-ranking/top-home.htm", paramMap, new PaiHangBangEntityListParser());
    }
}
