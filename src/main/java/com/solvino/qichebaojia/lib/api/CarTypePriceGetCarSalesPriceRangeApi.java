/*
 * Fetches the sale price range for a car type, optionally scoped to a location code, and returns
 * only the data member of the JSON reply. A null reply or a missing data member yields null rather
 * than an exception.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

public class CarTypePriceGetCarSalesPriceRangeApi extends McbdCacheBaseApi {
    private int cartypeId;
    private String location;

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public JSONObject request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("cartypeId", String.valueOf(cartypeId));
        // location is left out when it is empty or when it equals "000000".
        if (!TextUtils.isEmpty(location) && !location.equals("000000")) {
            paramMap.put("location", location);
        }
        JSONObject object = getJSONData("/api/open/v2/car-type-price/get-car-sales-price-range.htm", paramMap);
        if (object == null || object.get("data") == null) {
            return null;
        } else {
            // The cast expects data to be a JSON object; any other JSON type here throws
            // ClassCastException.
            return (JSONObject) object.get("data");
        }
    }
}
