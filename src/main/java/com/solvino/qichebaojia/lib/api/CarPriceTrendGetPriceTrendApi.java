/*
 * Fetches the price trend of one model in one city and parses the reply into a PriceTrendEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.PriceTrendEntity;

// 根据车型id和城市获取该车型的报价走势
public class CarPriceTrendGetPriceTrendApi extends McbdCacheBaseApi {
  private int carId;
  private String cityCode;

  public void setCarId(int carId) {
    this.carId = carId;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  @Override
  public PriceTrendEntity request() throws InternalException, ApiException, HttpException {
    UrlParamMap paramMap=new UrlParamMap();
    // carId is always sent, as "0" if it was never set.
    paramMap.put("carId",String.valueOf(carId));
    // cityCode is put as given with no empty check, so callers should set it before request.
    paramMap.put("cityCode",cityCode);
    return getData("/api/open/v2/car-price-trend/get-price-trend.htm",paramMap,PriceTrendEntity.class);
  }
}
