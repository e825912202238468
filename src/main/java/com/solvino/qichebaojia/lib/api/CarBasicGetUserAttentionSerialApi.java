package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.UserAttentionSerialEntity;

import java.util.List;

/**
 * 获取用户关注的车系 in the user's price range.
 */
public class CarBasicGetUserAttentionSerialApi extends McbdCacheBaseApi {
    private String minPrice;
    private String maxPrice;

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    @Override
    public List<UserAttentionSerialEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        if (minPrice != null) {
            paramMap.put("minPrice", minPrice);
        }
        if (maxPrice != null) {
            paramMap.put("maxPrice", maxPrice);
        }
        return getArrayData("/api/open/v2/car-basic/get-user-attention-serial.htm", paramMap, UserAttentionSerialEntity.class);
    }
}
