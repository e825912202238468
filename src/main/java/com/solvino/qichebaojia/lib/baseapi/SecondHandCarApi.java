/*
 * Queries used cars in the same price range for a city and returns the reply parsed into
 * SecondHandCarListEntity. Unlike the other APIs here, request() sends every parameter without
 * checking it. The int and boolean fields are turned into strings first.
 */
package com.solvino.qichebaojia.lib.baseapi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.data.SecondHandCarListEntity;

/**
 * 同价位二手车
 */
public class SecondHandCarApi extends McbdCacheBaseApi {
    private String minPrice;
    private String maxPrice;
    private String city;
    /**
     * limit and minLimit default to 0 and extend to false, and these defaults are sent when no
     * setter is called.
     */
    private int limit;
    private int minLimit;
    private boolean extend;

    private UrlParamMap urlParamMap;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isExtend() {
        return extend;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getMinLimit() {
        return minLimit;
    }

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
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

    private static final String SECONDHAND_CAR_API = "/api/open/v2/optimus/same-price-car.htm";


    public SecondHandCarApi() {
        urlParamMap = new UrlParamMap();
    }

    /**
     * Arguments come max first, then min, the reverse of the order in which request() puts them.
     */
    public SecondHandCarApi(String maxPrice, String minPrice) {
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        urlParamMap = new UrlParamMap();
    }


    @Override
    public SecondHandCarListEntity request() throws InternalException, ApiException, HttpException {
        urlParamMap.clear();
        // The String fields are put even when null, so an unset price or city reaches UrlParamMap
        // as null.
        urlParamMap.put("minPrice", minPrice);
        urlParamMap.put("maxPrice", maxPrice);
        urlParamMap.put("city", city);
        // Concatenating with "" turns a limit of 20 into "20", and later an extend of true into
        // "true".
        urlParamMap.put("limit", limit +"");
        urlParamMap.put("minLimit", minLimit +"");
        urlParamMap.put("extend", extend+"");
        return getData(SECONDHAND_CAR_API, urlParamMap, SecondHandCarListEntity.class);
    }
}
