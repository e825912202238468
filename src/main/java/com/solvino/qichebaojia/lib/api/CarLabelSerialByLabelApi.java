/*
 * Fetches the series tied to one label id and parses the reply with LabelSerialEntityParser into a
 * PageModel of LabelSerialEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.LabelSerialEntity;
import com.solvino.qichebaojia.lib.api.data.LabelSerialEntityParser;

/**
 * 根据标签id获取车系列表
 */
public class CarLabelSerialByLabelApi extends McbdCacheBaseApi{
    private String labelId;

    /**
     * Must be called before request. Otherwise labelId is still null when it is put into the map.
     */
    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    @Override
    public PageModel<LabelSerialEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap params=new UrlParamMap();
        // labelId is put exactly as given, with no empty check, unlike the location fields of the
        // summary APIs.
        params.put("labelId",labelId);
        return getPageModelData("/api/open/v2/car-label/serial-by-label.htm",params, new LabelSerialEntityParser());
    }
}
