/*
 * Fetches local and nearby prices for one car, one page of CarTypePriceResultDataEntity at a time.
 * The setters fill the fields, and request turns them into query parameters. Some parameters are
 * always sent, while others are sent only when set to a non-empty or positive value.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageSingleModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarTypePriceResultDataEntity;

public class PriceGetLocalAndNearPriceApi extends McbdCacheBaseApi {
    private int carId;
    private String location;
    private int limit;
    private String type;
    private int orderField;
    private int page;

    public PriceGetLocalAndNearPriceApi() {
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrderField(int orderField) {
        this.orderField = orderField;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public PageSingleModel<CarTypePriceResultDataEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // carId is always sent, so a request made without setCarId sends carId=0.
        paramMap.put("carId", String.valueOf(this.carId));
        if (!TextUtils.isEmpty(this.location)) {
            paramMap.put("location", this.location);
        }

        // Zero or less leaves limit out of the query, which leaves the page size to the server.
        if (this.limit > 0) {
            paramMap.put("limit", String.valueOf(this.limit));
        }

        if (!TextUtils.isEmpty(this.type)) {
            paramMap.put("type", this.type);
        }

        // orderField has no guard, so leaving it unset sends orderField=0.
        paramMap.put("orderField", String.valueOf(this.orderField));
        // Like limit, page is sent only when positive. For example, page 0 sends nothing and page
        // 2 sends page=2.
        if (this.page > 0) {
            paramMap.put("page", String.valueOf(this.page));
        }

        // getPageSingleModelData parses the response into a PageSingleModel typed by
        // CarTypePriceResultDataEntity.
        return this.getPageSingleModelData("/api/open/v2/price/get-local-and-near-price.htm", paramMap, CarTypePriceResultDataEntity.class);
    }
}
