/*
 * Loads every brand grouped by letter, with no request parameters. One static cache config sets
 * REMOTE_FIRST_WITH_TIMEOUT mode with cache fallback enabled, so every instance shares the same
 * caching rules and the same cache entry.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheKeyProvider;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.BrandLetterGroupEntity;

import java.util.List;

public class BitautoSaveCarTypeBasicGetGroupedBrandApi extends BitAutoCacheBaseRequestApi<List<BrandLetterGroupEntity>> {
    /**
     * Static, so it is built once when the class loads and is reused by all instances.
     */
    private static CacheConfig cacheConfig = new CacheConfig.Builder()
            .setCacheMode(CacheMode.REMOTE_FIRST_WITH_TIMEOUT)
            .setCacheKeyProvider(new CacheKeyProvider() {
                @Override
                public String getCacheKey(String key) {
                    // Ignores the incoming key and returns a fixed one. Every call therefore reads
                    // and writes one shared cache entry.
                    return "bitauto-get-grouped-brand";
                }
            })
            .setFallbackToCache(true)
            .build();

    @Override
    public List<BrandLetterGroupEntity> request() throws ApiException, HttpException, InternalException {
        return getArrayData(cacheConfig, "/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", BrandLetterGroupEntity.class);
    }
}
