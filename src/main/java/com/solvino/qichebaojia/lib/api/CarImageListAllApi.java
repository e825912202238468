/*
 * Builds the query for the image list of one model series and fetches it in a single call, parsed
 * into a CarImageListAllResultEntity by the inherited getData. Callers set the fields first and
 * then call request. Each id left unset goes out as "0", except carId, which is then left out.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarImageListAllResultEntity;

/**
 * 车型下图片列表
 */
public class CarImageListAllApi extends McbdCacheBaseApi {

    private int serialId;
    private String colorId;
    private int firstCategoryId;
    private int carId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setFirstCategoryId(int firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    /**
     * Reads every field at call time, so the same instance can be reused after changing a setter.
     */
    @Override
    public CarImageListAllResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("serialId", String.valueOf(serialId));
        // A null colour is sent as an empty string, so the colorId key is present on every
        // request.
        urlParamMap.put("colorId", colorId == null ? "" : colorId);
        urlParamMap.put("firstCategoryId", String.valueOf(firstCategoryId));
        // carId is optional: only a positive value adds it, so 0 or a negative id queries the
        // whole series.
        if (carId > 0) {
            urlParamMap.put("carId", String.valueOf(carId));
        }
        return this.getData("/api/open/v2/car-image/list-all.htm", urlParamMap, CarImageListAllResultEntity.class);
    }
}
