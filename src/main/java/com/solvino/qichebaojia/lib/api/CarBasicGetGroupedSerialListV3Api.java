/*
 * Fetches the manufacturer-grouped series of one brand from the v3 endpoint. The response data is
 * bound to a single FactoryWithRelateBrandEntity rather than a paged list.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.FactoryWithRelateBrandEntity;

public class CarBasicGetGroupedSerialListV3Api extends McbdCacheBaseApi {
    private int brandId;

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    @Override
    public FactoryWithRelateBrandEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // brandId is sent unconditionally, so an unset id goes out as "0".
        paramMap.put("brandId", String.valueOf(brandId));
        return getData("/api/open/v2/car-basic/get-grouped-serial-list-v3.htm",
                paramMap,
                FactoryWithRelateBrandEntity.class);
    }

}
