/*
 * Fetches the brand header data for the home page, optionally filtered by a price range, and
 * returns it as a BrandHeaderModel.
 */
package com.solvino.qichebaojia.lib.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.api.base.McbdBaseCacheRequestApi;
import com.solvino.qichebaojia.lib.api.data.BrandHeaderModel;

public class RecommendGetBrandHeaderApi extends McbdBaseCacheRequestApi<BrandHeaderModel> {
    /**
     * Price bounds kept as strings; they are sent as minPrice and maxPrice, not under these field
     * names.
     */
    private String min;
    private String max;

    public RecommendGetBrandHeaderApi() {

    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    @Override
    public BrandHeaderModel request() throws InternalException, ApiException, HttpException {
        // The query string is built on the relative path and adds only the bounds that pass
        // StringUtils.isNotEmpty; with min "10" and max unset, the result is
        // /api/open/v2/recommend/get-home-data.htm?minPrice=10.
        Uri uri = Uri.parse("/api/open/v2/recommend/get-home-data.htm");
        Uri.Builder builder = uri.buildUpon();
        if (StringUtils.isNotEmpty(min)) {
            builder.appendQueryParameter("minPrice", String.valueOf(min));
        }
        if (StringUtils.isNotEmpty(max)) {
            builder.appendQueryParameter("maxPrice", String.valueOf(max));
        }
        return httpGet(builder.toString()).getData(BrandHeaderModel.class);
    }
}
