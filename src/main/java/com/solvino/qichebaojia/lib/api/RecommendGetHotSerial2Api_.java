/*
 * Fetches hot car series within a price range as a plain list. It builds the query with Android's
 * Uri.Builder and reads the "data" array of the inherited httpGet response as
 * HotSerialBrandResultEntity items.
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

public class RecommendGetHotSerial2Api_ extends McbdBaseCacheRequestApi<List<HotSerialBrandResultEntity>> {
    private String min;
    private String max;
    /**
     * Kept at 0 unless setLimit is called; 0 is turned into 10 when the request is built.
     */
    private int limit = 0;

    public RecommendGetHotSerial2Api_() {

    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public List<HotSerialBrandResultEntity> request() throws InternalException, ApiException, HttpException {
        Uri uri = Uri.parse("/api/open/v2/recommend/get-hot-serial2.htm");
        Uri.Builder builder = uri.buildUpon();
        // Empty bounds are skipped, so with only max "300" and the default limit the path becomes
        // /api/open/v2/recommend/get-hot-serial2.htm?max=300&limit=10.
        if (StringUtils.isNotEmpty(min)) {
            builder.appendQueryParameter("min", String.valueOf(min));
        }
        if (StringUtils.isNotEmpty(max)) {
            builder.appendQueryParameter("max", String.valueOf(max));
        }
        // limit always ends up in the query, as the last parameter.
        if (limit == 0) {
            builder.appendQueryParameter("limit", "10");
        } else {
            builder.appendQueryParameter("limit", String.valueOf(limit));
        }
        return httpGet(builder.toString()).getDataArray("data", HotSerialBrandResultEntity.class);
    }
}
