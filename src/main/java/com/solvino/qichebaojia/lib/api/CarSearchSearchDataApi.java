/*
 * Loads car-picking results for a sort order, an optional cursor and an optional raw query suffix,
 * mapped onto a result entity. The suffix from setParams is appended to the path itself, while the
 * order and cursor go into the parameter map.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SelectCarResultEntity;

public class CarSearchSearchDataApi extends McbdCacheBaseApi {
    private int order;
    private String params;
    /**
     * -1 marks no cursor; setPage and setCursor both write this field.
     */
    private int cursor = -1;

    public void setOrder(int order){
        this.order = order;
    }

    public void setPage(int cursor) {
        this.cursor = cursor;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public SelectCarResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("order", String.valueOf(order));
        // Example: a cursor of 20 adds cursor=20, while -1 leaves it out; order is always sent,
        // and it is 0 when never set.
        if(cursor != -1) {
            paramMap.put("cursor", String.valueOf(cursor));
        }

        // params is joined to the path text unchanged, so it must already be in URL form; null or
        // empty adds nothing.
        return getData("/api/open/v2/car-search/search-data-new.htm" + (TextUtils.isEmpty(params) ? "" : params),
                paramMap, SelectCarResultEntity.class);
    }
}
