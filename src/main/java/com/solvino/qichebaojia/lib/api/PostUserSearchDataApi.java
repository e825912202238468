/*
 * Posts the user's search data as two query parameters on a GET and returns the raw ApiResponse.
 * It extends McbdBaseApi rather than the cache base class, so no cache config is involved.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

public class PostUserSearchDataApi extends McbdBaseApi {
    private String excuteData;
    private String searchData;
    /**
     * One map instance lives as long as the object. Every call to request puts the same two keys
     * into it again rather than building a new map.
     */
    private UrlParamMap paramMap = new UrlParamMap();

    public PostUserSearchDataApi() {
    }

    public String getExcuteData() {
        return excuteData;
    }

    public void setExcuteData(String excuteData) {
        this.excuteData = excuteData;
    }

    public String getSearchData() {
        return searchData;
    }

    public void setSearchData(String searchData) {
        this.searchData = searchData;
    }

    @Override
    public ApiResponse request() throws InternalException, ApiException, HttpException {
        // Both values are put as they are, with no null or empty check, so callers set both before
        // calling request.
        this.paramMap.put("excuteData", this.excuteData);
        this.paramMap.put("searchData", this.searchData);
        // addUrlParamMap joins the path and the map into one URL string, and httpGet returns the
        // response without mapping it to a type.
        return this.httpGet(UrlParamMap.addUrlParamMap("/api/open/v2/car-search/post-user-search-data.htm", this.paramMap));
    }
}
