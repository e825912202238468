/*
 * Fetches one page of the series sales-volume ranking as a list of SerialSimpleEntity, filtered by
 * level and price range. The filters are held as strings set by the constructor or the setters.
 * They become URL parameters only inside request(), which reads the array reply through
 * getArrayData.
 */
package com.solvino.qichebaojia.lib.baseapi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;

import java.util.List;

/**
 * 热销排行
 * 价格区间：如 1000-2000 则传入 maxPrice=2000&minPrice=1000，maxPrice 为空或为 0 时不传
 */
public class BjHotRankingApi extends McbdCacheBaseApi {

    public static final String BJ_HOT_RANKING_API = "/api/open/v2/car-ranking/serial-sales-volume-ranking.htm";
    /**
     * Cleared at the start of each request(), so values from a previous call never reach the next
     * one.
     */
    private UrlParamMap urlParamMap;

    private String level;
    private String maxPrice;
    private String minPrice;
    private String page;

    public BjHotRankingApi(String level, String maxPrice, String minPrice, String page) {
        this.level = level;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.page = page;
        urlParamMap = new UrlParamMap();
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public BjHotRankingApi() {
        urlParamMap = new UrlParamMap();
    }

    @Override
    public List<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {
        // The price range, level and page are added to the map; an empty level or page is left out.
        urlParamMap.clear();
        if (!StringUtils.isEmpty(level)) {
            urlParamMap.put("level", level);
        }
        if (!StringUtils.isEmpty(page)) {
            urlParamMap.put("page", page);
        }
        // minPrice is put without the emptiness check the other fields get, so a null or empty
        // minPrice is still handed to the map.
        urlParamMap.put("minPrice", minPrice);
        // A maxPrice of "0" counts as no upper bound. For minPrice 1000 and maxPrice 0, only
        // minPrice=1000 is sent, while 1000 and 2000 send both.
        if (!StringUtils.isEmpty(maxPrice) && !maxPrice.equals("0")) {
            urlParamMap.put("maxPrice", maxPrice);
        }
        return getArrayData(BJ_HOT_RANKING_API, urlParamMap, SerialSimpleEntity.class);
    }
}
