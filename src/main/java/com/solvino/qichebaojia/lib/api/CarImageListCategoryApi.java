/*
 * Fetches image categories for a model or a series. It sends only the ids that were given, and it
 * supplies a default size when none is set.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarImageListCategoryResultEntity;

/**
 * 图片分类
 */
public class CarImageListCategoryApi extends McbdCacheBaseApi {

    private int carId;
    private int serialId;
    private int size;
    private int colorId;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    @Override
    public CarImageListCategoryResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamsMap = new UrlParamMap();
        // carId and serialId are each optional and sent only when positive. If both are 0, neither
        // key is sent.
        if (carId > 0) {
            urlParamsMap.put("carId", String.valueOf(carId));
        }
        if (serialId > 0) {
            urlParamsMap.put("serialId", String.valueOf(serialId));
        }
        // size falls back to 3 when it is zero or negative. For example, setSize(0) sends size=3
        // and setSize(8) sends size=8.
        urlParamsMap.put("size", size > 0 ? String.valueOf(size) : "3");
        // colorId is an int here, unlike the String colour of the list APIs. Any nonzero value,
        // negatives included, is sent.
        if (colorId != 0) {
            urlParamsMap.put("colorId", String.valueOf(colorId));
        }
        return this.getData("/api/open/v2/car-image/list-category.htm", urlParamsMap, CarImageListCategoryResultEntity.class);
    }
}
