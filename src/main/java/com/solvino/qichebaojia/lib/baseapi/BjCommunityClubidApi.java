/*
 * Fetches a JSON object for the brand, series and car IDs it holds, sending each non-empty ID as a
 * URL parameter to a single endpoint. The IDs come from the three-argument constructor or the
 * setters and are read only inside request(). That method rebuilds the parameter map on each call,
 * so one instance can be reused after its IDs change.
 */
package com.solvino.qichebaojia.lib.baseapi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

/**
 * 俱乐部块id
 */
public class BjCommunityClubidApi extends McbdCacheBaseApi {

    public static final String BJ_COMMUNITY_CLUB_API = "api/open/v2/platform-relation/get-block-id.htm";
    private String brandId;
    private String carId;
    private String serialId;
    /**
     * Created in both constructors and refilled by every request() call, so it carries nothing
     * from one call to the next.
     */
    private UrlParamMap urlParamMap;

    public BjCommunityClubidApi(String brandId, String carId, String serialId) {
        this.brandId = brandId;
        this.carId = carId;
        this.serialId = serialId;
        urlParamMap = new UrlParamMap();
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public BjCommunityClubidApi() {
        urlParamMap = new UrlParamMap();
    }


    @Override
    public JSONObject request() throws InternalException, ApiException, HttpException {
        urlParamMap.clear();
        // Each ID is checked on its own. With the arguments ("", "123", null) for brand, car and
        // series, only carId=123 goes into the map.
        if (!StringUtils.isEmpty(brandId)) {
            urlParamMap.put("brandId", brandId);
        }
        if (!StringUtils.isEmpty(serialId)) {
            urlParamMap.put("serialId", serialId);
        }
        if (!StringUtils.isEmpty(carId)) {
            urlParamMap.put("carId", carId);
        }
        return getJSONData(BJ_COMMUNITY_CLUB_API, urlParamMap);
    }

}
