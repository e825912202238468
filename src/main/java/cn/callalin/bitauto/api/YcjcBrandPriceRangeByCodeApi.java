/*
 * Looks up the price range for one brand within a city and parses the single-object result into
 * ErshoucheBrandEntity. There are no setters, so each instance is fixed to its constructor
 * arguments.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.ErshoucheCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ErshoucheBrandEntity;

/**
 * 汽车品牌价格区间查询Api
 */
public class YcjcBrandPriceRangeByCodeApi extends ErshoucheCacheBaseRequestApi<ErshoucheBrandEntity> {
    private String ycCity;
    private int ycBrand;

    public YcjcBrandPriceRangeByCodeApi(String ycCity, int ycBrand) {
        this.ycCity = ycCity;
        this.ycBrand = ycBrand;
    }

    @Override
    public ErshoucheBrandEntity request() throws ApiException, HttpException, InternalException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("ycCity", ycCity);
        // The int is converted to a string, so ycBrand 12 is sent as "12". Zero or negative values
        // are sent too, with no check.
        urlParamMap.put("ycBrand", String.valueOf(ycBrand));
        // getData parses one object, not an array.
        return getData("/api/ycjc/brand/price-range-by-code.htm", urlParamMap, ErshoucheBrandEntity.class);
    }
}
