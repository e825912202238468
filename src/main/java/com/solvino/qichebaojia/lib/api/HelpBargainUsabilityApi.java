/*
 * Asks the server whether the inquiry-decline feature is available for the given serial, car and
 * city, and turns the JSON reply into a Boolean.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

//车300-v2-询最低价接口-是否可用
public class HelpBargainUsabilityApi extends McbdCacheBaseApi {

    //参数 carId cityCode serialId
    private String carId;
    private String cityCode;
    private String serialId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getSerialId() {
        return serialId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // All three values come from the setters called before request; each goes in as a string
        // query parameter.
        UrlParamMap params = new UrlParamMap();
        params.put("serialId", serialId);
        params.put("carId", carId);
        params.put("cityCode", cityCode);

        JSONObject json = getJSONData("/api/open/v2/inquiry-decline/enable.htm", params);
        // Returns false when no JSON comes back or it lacks an enable key; otherwise returns what
        // getBoolean reads for that key, e.g. {"enable":true} yields true.
        return json != null && json.containsKey("enable") ? json.getBoolean("enable") : Boolean.valueOf(false);
    }
}
