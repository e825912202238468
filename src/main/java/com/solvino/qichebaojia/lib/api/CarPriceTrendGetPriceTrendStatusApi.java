/*
 * Requests the price-trend status for a car and city. It returns the raw JSONObject from
 * getJSONData instead of a typed entity, so callers read its fields themselves.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

public class CarPriceTrendGetPriceTrendStatusApi extends McbdCacheBaseApi {
  /**
   * carId is a String here, unlike the int id in CarPriceTrendGetPriceTrendApi. It is sent exactly
   * as set, null included.
   */
  private String carId;
  private String cityCode;

  /**
   * The getters let callers read back what will be sent.
   */
  public String getCarId() {
    return carId;
  }

  public void setCarId(String carId) {
    this.carId = carId;
  }

  public String getCityCode() {
    return cityCode;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  @Override
  public JSONObject request() throws InternalException, ApiException, HttpException {
    UrlParamMap paramMap=new UrlParamMap();
    paramMap.put("carId",carId);
    paramMap.put("cityCode",cityCode);
    return getJSONData("/api/open/v2/car-price-trend/get-price-trend-status.htm",paramMap);
  }
}
