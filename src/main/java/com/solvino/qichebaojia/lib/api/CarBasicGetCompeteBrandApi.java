/*
 * Fetches the competing brands of one brand as a page model. It sends brandId as the only
 * parameter and parses the response with BrandCompeteEntityListParser.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.BrandCompeteEntity;
import com.solvino.qichebaojia.lib.api.data.BrandCompeteEntityListParser;

public class CarBasicGetCompeteBrandApi extends McbdCacheBaseApi {

    private int brandId;

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    @Override
    public PageModel<BrandCompeteEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // The int is sent as its decimal string, which is "0" if setBrandId was never called.
        urlParamMap.put("brandId", String.valueOf(brandId));
        return getPageModelData("/api/open/v2/car-basic/get-compete-brand.htm", urlParamMap,
                new BrandCompeteEntityListParser());
    }

}
