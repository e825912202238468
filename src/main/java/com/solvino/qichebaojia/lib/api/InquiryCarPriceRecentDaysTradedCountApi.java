/*
 * Reads the count of traded inquiries over a recent span of days for one car type, sending days
 * and cartypeId as query parameters and returning only the data object nested in the JSON reply.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

/**
 * 询底价累计board 接口
 */
public class InquiryCarPriceRecentDaysTradedCountApi extends McbdCacheBaseApi {

    //参数 days: 统计天数  cartypeId: 车型Id
    private int days;
    private int cartypeId;

    public void setDays(int days) {
        this.days = days;
    }

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    @Override
    public JSONObject request() throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("days", String.valueOf(days));
        params.put("cartypeId", String.valueOf(cartypeId));
        JSONObject json = getJSONData("/api/open/v2/inquiry-car-price/recent-days-traded-count.htm", params);
        // Yields null when the reply is missing or has no data entry; the cast assumes data is a
        // JSON object, so any other type there raises ClassCastException.
        if (json != null && json.get("data") != null) {
            return (JSONObject) json.get("data");
        }
        return null;
    }
}
