/*
 * Lists used cars of the same series and brand within a city, asking for at most three. The
 * constructor sets all three ids, and setters can change them before request. The response is
 * parsed as a single ErshoucheResultEntity object rather than a list.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.ErshoucheCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ErshoucheResultEntity;

/**
 * 同车系车列表
 */
public class YcjcSameSeriesCarListApi extends ErshoucheCacheBaseRequestApi<ErshoucheResultEntity> {
    private String ycCity;
    private String ycSeries;
    /**
     * A String here, while YcjcBrandPriceRangeByCodeApi takes the brand as an int and converts it
     * itself.
     */
    private String ycBrand;

    public YcjcSameSeriesCarListApi(String ycCity, String ycSeries, String ycBrand) {
        this.ycCity = ycCity;
        this.ycSeries = ycSeries;
        this.ycBrand = ycBrand;
    }

    @Override
    public ErshoucheResultEntity request() throws ApiException, HttpException, InternalException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("ycCity", ycCity);
        urlParamMap.put("ycSeries", ycSeries);
        urlParamMap.put("ycBrand", ycBrand);
        // Fixed at 3 with no setter, matching the same-price list.
        urlParamMap.put("limit", String.valueOf(3));
        // getData is used because the result is one wrapper object, not a bare array.
        return getData("/api/ycjc/same-series-car/list.htm", urlParamMap, ErshoucheResultEntity.class);
    }

    public void setYcCity(String ycCity) {
        this.ycCity = ycCity;
    }

    public void setYcSeries(String ycSeries) {
        this.ycSeries = ycSeries;
    }

    public void setYcBrand(String ycBrand) {
        this.ycBrand = ycBrand;
    }
}
