/*
 * Fetches the hot brands within a price range as a plain list rather than a page model. request
 * builds the query string itself with Android's Uri.Builder, calls the inherited httpGet, and
 * reads the array under the "data" key as HotSerialBrandResultEntity items.
 */
package com.solvino.qichebaojia.lib.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.api.base.McbdBaseCacheRequestApi;
import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntity;

import java.util.List;

public class RecommendGetHotBrand2Api_ extends McbdBaseCacheRequestApi<List<HotSerialBrandResultEntity>> {

    private String min;
    private String max;

    public RecommendGetHotBrand2Api_() {

    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    @Override
    public List<HotSerialBrandResultEntity> request() throws InternalException, ApiException, HttpException {
        Uri uri = Uri.parse("/api/open/v2/recommend/get-hot-brand2.htm");
        Uri.Builder builder = uri.buildUpon();
        // A bound is added only when it is not empty, so with neither set the path goes out with
        // no query string at all.
        if (StringUtils.isNotEmpty(min)) {
            builder.appendQueryParameter("min", String.valueOf(min));
        }
        if (StringUtils.isNotEmpty(max)) {
            builder.appendQueryParameter("max", String.valueOf(max));
        }
        return httpGet(builder.toString()).getDataArray("data", HotSerialBrandResultEntity.class);
    }
}
