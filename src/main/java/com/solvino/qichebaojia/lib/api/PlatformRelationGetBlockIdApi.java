/*
 * Asks for block ids by brand, serial, car and price range, and returns the raw JSON that
 * PlatformRelationGetBlockIdEntity is shaped to hold. Each filter left unset is left out of the
 * query, so callers set only the filters they need before calling request.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

public class PlatformRelationGetBlockIdApi extends McbdCacheBaseApi {
    private String serialId;
    private String brandId;
    private String carId;
    /**
     * -1 means no price bound was set. Any value of zero or more is sent.
     */
    private int minPrice = -1;
    private int maxPrice = -1;

    public PlatformRelationGetBlockIdApi() {
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    @Override
    public JSONObject request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        // TextUtils.isEmpty treats both null and "" as unset, so those ids are never sent as empty
        // parameters.
        if (!TextUtils.isEmpty(this.brandId)) {
            map.put("brandId", this.brandId);
        }

        if (!TextUtils.isEmpty(this.serialId)) {
            map.put("serialId", this.serialId);
        }

        if (!TextUtils.isEmpty(this.carId)) {
            map.put("carId", this.carId);
        }

        // Zero passes this check. For example, setMinPrice(0) sends minPrice=0, while the default
        // -1 sends nothing.
        if (this.minPrice >= 0) {
            map.put("minPrice", String.valueOf(this.minPrice));
        }

        if (this.maxPrice >= 0) {
            map.put("maxPrice", String.valueOf(this.maxPrice));
        }

        // This overload gets no CacheConfig, so caching follows whatever the base class uses by
        // default for getJSONData.
        return this.getJSONData("/api/open/v2/platform-relation/get-block-id.htm", map);
    }
}
