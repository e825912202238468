/*
 * Queries competing-model comparison parameters for one car model within a first- and second-level
 * category. Callers set the three ids through the setters and then call request. request turns
 * each id into a string query parameter and hands the endpoint path, the parameter map and a fresh
 * CanPeiCompeteEntityListParser to the inherited getPageModelData.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CanPeiCompeteEntity;
import com.solvino.qichebaojia.lib.api.data.CanPeiCompeteEntityListParser;

/**
 * 查询车型各类别对比参数
 */
public class PropertyGetCompeteCarPropertiesApi extends McbdCacheBaseApi {

    /**
     * All three ids default to 0, so any setter not called before request still sends its
     * parameter, as "0", rather than leaving it out.
     */
    private int carId;
    private int firstCategoryId;
    private int secondCategoryId;

    /**
     * 车型id
     */
    public void setCarId(int carId) {
        this.carId = carId;
    }

    /**
     * 一级分类id
     */
    public void setFirstCategoryId(int firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    /**
     * 二级分类
     */
    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    @Override
    public PageModel<CanPeiCompeteEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("carId", String.valueOf(carId));
        urlParamMap.put("firstCategoryId", String.valueOf(firstCategoryId));
        urlParamMap.put("secondCategoryId", String.valueOf(secondCategoryId));

        return getPageModelData("/api/open/v2/property/get-compete-car-properties.htm", urlParamMap, new CanPeiCompeteEntityListParser());
    }
}
