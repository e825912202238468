/*
 * Loads the highlight blocks of one car series. request builds a single serialId parameter and
 * passes it, with the endpoint path and a new HighlightBlockEntityListParser, to the inherited
 * getPageModelData, which yields a PageModel of HightlightBlockEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.HighlightBlockEntityListParser;
import com.solvino.qichebaojia.lib.api.data.HightlightBlockEntity;

/**
 * 车系看点
 */
public class PropertyGetSerialHighlightsApi extends McbdCacheBaseApi {

    /**
     * Defaults to 0; if setSerialId is never called, the request still goes out with serialId=0.
     */
    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public PageModel<HightlightBlockEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("serialId", String.valueOf(serialId));

        return getPageModelData("/api/open/v2/property/get-serial-highlights.htm", urlParamMap, new HighlightBlockEntityListParser());
    }
}
