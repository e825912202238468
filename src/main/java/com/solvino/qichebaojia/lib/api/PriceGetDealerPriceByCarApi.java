package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.DealerEntity;

import java.util.List;

/**
 * 某车型在当地的经销商报价
 */
public class PriceGetDealerPriceByCarApi extends McbdCacheBaseApi {
    private String carId;
    private String location;

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public List<DealerEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("carId", carId);
        if (!TextUtils.isEmpty(location)) {
            paramMap.put("location", location);
        }
        return getArrayData("/api/open/v2/price/get-dealer-price-by-car.htm", paramMap, DealerEntity.class);
    }
}
