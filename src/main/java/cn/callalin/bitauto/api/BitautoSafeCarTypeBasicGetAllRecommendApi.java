/*
 * Fetches the all-recommend list from the safe-car-type-basic endpoint, optionally narrowed by
 * cityId, min and max. Callers set any of these string filters through the setters and then call
 * request. Request reads the fields at that moment, so a later setter call only affects later
 * requests.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.AllRecommendResultEntity;

/** 
* 所有优惠信息
* @tags 车型
* @title getAllRecommend
*/

public class BitautoSafeCarTypeBasicGetAllRecommendApi extends BitAutoCacheBaseRequestApi<AllRecommendResultEntity>{

    private String cityId;
    private String min;
    private String max;
    
    @Override
    public AllRecommendResultEntity request() throws ApiException, HttpException, InternalException{
        // A fresh map on each call keeps parameters from an earlier call out of this one. Each
        // filter is added only when StringUtils.isNotEmpty passes it; otherwise that parameter is
        // left out entirely.
        UrlParamMap params = new UrlParamMap();
                        
         
        if (StringUtils.isNotEmpty(cityId)) {
            params.put("cityId", cityId);
        }
                                
         
        if (StringUtils.isNotEmpty(min)) {
            params.put("min", min);
        }
                                
         
        if (StringUtils.isNotEmpty(max)) {
            params.put("max", max);
        }
                                

        // Uses the getData overload without a CacheConfig, unlike the city list request.
        return getData("/api/open/bitauto/safe-car-type-basic/get-all-recommend.htm", params, AllRecommendResultEntity.class);
    }


    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }
    
}
