/*
 * Sends the same query as the full image list plus a cursor and page size to the paged endpoint,
 * and parses the reply into the same CarImageListAllResultEntity type. Setters only store values,
 * and request reads them at call time. A caller can therefore page by changing cursor on one
 * instance and calling request again.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarImageListAllResultEntity;

/**
 * 分页加载车型图片列表
 */
public class CarImageListByPageApi extends McbdCacheBaseApi {

    private int serialId;
    private String colorId;
    private int firstCategoryId;
    private int carId;
    /**
     * Forwarded as-is in text form. Its meaning and the next value to use come from the server's
     * reply, not from this class.
     */
    private int cursor;
    private int pageSize;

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

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public CarImageListAllResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("serialId", String.valueOf(serialId));
        urlParamMap.put("colorId", colorId == null ? "" : colorId);
        urlParamMap.put("firstCategoryId", String.valueOf(firstCategoryId));
        // cursor and pageSize are always sent, so a never-set pageSize goes out as "0".
        urlParamMap.put("cursor", "" + cursor);
        urlParamMap.put("pageSize", "" + pageSize);
        // As in the full list, carId is added only when it is positive.
        if (carId > 0) {
            urlParamMap.put("carId", String.valueOf(carId));
        }
        return this.getData("/api/open/v2/car-image/list-by-page.htm", urlParamMap, CarImageListAllResultEntity.class);
    }
}
