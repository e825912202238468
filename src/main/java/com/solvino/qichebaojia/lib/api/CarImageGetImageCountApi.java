/*
 * Fetches image counts for a car or a series, filtered by first-level category and color.
 * request() adds the ids that are set and binds the result to CarImageCountResultEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarImageCountResultEntity;

/**
 * 获取图片数量
 */
public class CarImageGetImageCountApi extends McbdCacheBaseApi {

    //一级分类id
    private int firstCategoryId;
    /**
     * colorId is sent unconditionally, so its default 0 also goes out.
     */
    private int colorId;
    private int carId;
    private int serialId;

    public int getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(int firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getSerialId() {
        return serialId;
    }

    //车款id
    public void setCarId(int carId) {
        this.carId = carId;
    }

    //车系id
    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public CarImageCountResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // carId and serialId are sent only when positive, so 0 or a negative value omits them; for
        // example, carId 0 with serialId 12 sends just serialId=12.
        if (carId > 0) {
            paramMap.put("carId", String.valueOf(carId));
        }
        if (serialId > 0) {
            paramMap.put("serialId", String.valueOf(serialId));
        }
        // These two values are always included, even when left at 0.
        paramMap.put("firstCategoryId", String.valueOf(firstCategoryId));
        paramMap.put("colorId", String.valueOf(colorId));
        return getData("/api/open/v2/car-image/get-image-count.htm",
                paramMap,
                CarImageCountResultEntity.class);
    }
}
