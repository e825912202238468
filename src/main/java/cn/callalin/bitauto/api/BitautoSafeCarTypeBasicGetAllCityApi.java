/*
 * Fetches the nationwide city list through getData, sending no request parameters. All instances
 * share one static cache configuration, built once when the class loads. That configuration is
 * passed to getData on every call, with cache mode REMOTE_FIRST_WITH_TIMEOUT and fallback to cache
 * turned on.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheKeyProvider;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.GetAllCityResultEntity;

/** 
* 获取全国车购城市
* @tags 获取全国车购城市
* @title getAllCity
*/

public class BitautoSafeCarTypeBasicGetAllCityApi extends BitAutoCacheBaseRequestApi<GetAllCityResultEntity>{

    private static CacheConfig cacheConfig = new CacheConfig.Builder().setCacheMode(CacheMode.REMOTE_FIRST_WITH_TIMEOUT)
            .setCacheKeyProvider(new CacheKeyProvider() {
                @Override
                public String getCacheKey(String key) {
                    // Ignores the key passed in and returns a constant, so every request from
                    // every instance maps to the same single cache entry.
                    return "bitauto-get-all-city";
                }
            }).setFallbackToCache(true)
            .build();

    @Override
    public GetAllCityResultEntity request() throws ApiException, HttpException, InternalException{
        return getData(cacheConfig, "/api/open/bitauto/safe-car-type-basic/get-all-city.htm", GetAllCityResultEntity.class);
    }


}
