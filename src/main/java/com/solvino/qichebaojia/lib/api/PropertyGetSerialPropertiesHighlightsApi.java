/*
 * Fetches configuration highlights for a single car series for comparison. The only input is
 * serialId, which request converts to a string parameter. It then delegates the call, and the
 * parsing through a new HighlightResultEntityListParser, to the inherited getPageModelData.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.HighlightResultEntity;
import com.solvino.qichebaojia.lib.api.data.HighlightResultEntityListParser;

/**
 * 车系配置对比
 * /api/open/v2/property/get-serial-properties-highlights.htm
 */
public class PropertyGetSerialPropertiesHighlightsApi extends McbdCacheBaseApi {

    /**
     * Holds the int default 0 until setSerialId runs, and that 0 is sent as is.
     */
    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public PageModel<HighlightResultEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("serialId", String.valueOf(serialId));

        return getPageModelData("/api/open/v2/property/get-serial-properties-highlights.htm", urlParamMap, new HighlightResultEntityListParser());
    }
}
