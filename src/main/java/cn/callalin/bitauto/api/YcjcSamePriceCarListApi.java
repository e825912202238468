/*
 * Lists used cars in a city within a price band, asking for at most three results. The constructor
 * sets city and prices, the setters can replace them before request, and the response array is
 * parsed into ErshoucheEntity objects.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.ErshoucheCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ErshoucheEntity;

import java.util.List;

/**
 * 相同价格车列表
 */
public class YcjcSamePriceCarListApi extends ErshoucheCacheBaseRequestApi<List<ErshoucheEntity>> {
    private String ycCity;
    /**
     * Prices are strings passed through unchanged, with no check that minPrice is not above
     * maxPrice.
     */
    private String minPrice;
    private String maxPrice;

    public YcjcSamePriceCarListApi(String ycCity, String minPrice, String maxPrice) {
        this.ycCity = ycCity;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    public List<ErshoucheEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("ycCity", ycCity);
        urlParamMap.put("minPrice", minPrice);
        urlParamMap.put("maxPrice", maxPrice);
        // limit is fixed at 3 and has no setter. Every call asks for at most three cars regardless
        // of the other values.
        urlParamMap.put("limit", String.valueOf(3));
        // Unlike the same-series list, this endpoint is read as a JSON array.
        return getArrayData("/api/ycjc/same-price-car/list.htm", urlParamMap, ErshoucheEntity.class);
    }

    public void setYcCity(String ycCity) {
        this.ycCity = ycCity;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
