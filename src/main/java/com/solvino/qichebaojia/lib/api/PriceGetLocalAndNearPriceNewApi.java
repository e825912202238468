/*
 * Fetches dealer prices for a car with cursor paging, returning a FetchMoreResponse of
 * DealerPriceEntity. request puts the filters into the URL and passes the cursor and page size
 * separately as FetchMoreRequest. The caller feeds the next cursor back through setCursor to load
 * the next page.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.DealerPriceEntity;

public class PriceGetLocalAndNearPriceNewApi extends McbdCacheBaseApi {
    private int carId;
    private String location;
    private int pageSize;
    /**
     * This has no default, so setOrderType must be called before request, because request reads
     * its value field.
     */
    private PriceGetLocalAndNearPriceNewApi.SortType orderType;
    private String cursor;

    public PriceGetLocalAndNearPriceNewApi() {
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderType(PriceGetLocalAndNearPriceNewApi.SortType orderType) {
        this.orderType = orderType;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    @Override
    public FetchMoreResponse<DealerPriceEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("carId", String.valueOf(this.carId));
        if (!TextUtils.isEmpty(this.location)) {
            paramMap.put("location", this.location);
        }

        // The type parameter is fixed to 4s here, unlike the older API, which takes type from a
        // setter.
        paramMap.put("type", "4s");
        // The enum's number is sent rather than its name. For example, CHEAPEST sends
        // orderField=2.
        paramMap.put("orderField", String.valueOf(this.orderType.value));
        // Paging does not go into the URL map. It travels as a FetchMoreRequest, and a null cursor
        // is passed on unchanged.
        FetchMoreRequest pagingParams = new FetchMoreRequest();
        pagingParams.setCursor(this.cursor);
        pagingParams.setPageSize(this.pageSize);
        // The path with its query is wrapped in a StringBuilder because httpGetFetchMoreResponse
        // takes a builder and not a String.
        StringBuilder urlBuilder = new StringBuilder(UrlParamMap.addUrlParamMap("/api/open/v2/price/get-local-and-near-price-new.htm", paramMap));
        return this.httpGetFetchMoreResponse(urlBuilder, pagingParams, DealerPriceEntity.class);
    }

    /**
     * Sort orders for dealer prices, each paired with the number sent as orderField: 1, 2 or 3.
     */
    public static enum SortType {
        MOST_SALES(1),
        CHEAPEST(2),
        NEAREST(3);

        private final int value;

        private SortType(int value) {
            this.value = value;
        }
    }
}
