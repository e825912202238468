/*
 * Fetches the price-car vote recommendation for a tag as a typed PriceJalnoTorRecommendEntity. It
 * extends CacheApi directly and takes its host and sign key from SaturnContext, and request builds
 * the query, a cache config with a custom cache key rule, and the typed GET.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.impl.ParamPatternCacheKeyProvider;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.core.api.cache.CacheApi;

import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.PriceJalnoTorRecommendEntity;

public class PriceJalnoTorRecommendApi extends CacheApi {
    private String tagCode;
    private String tagType;

    public PriceJalnoTorRecommendApi() {
    }

    @Override
    protected String getApiHost() {
        // The host comes from SaturnContext on every call, not from a constant.
        return SaturnContext.getApiHost();
    }

    @Override
    protected String getSignKey() {
        // The sign key is taken from SaturnContext in the same way as the host.
        return SaturnContext.getSignKey();
    }

    public String getTagCode() {
        return this.tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getTagType() {
        return this.tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public PriceJalnoTorRecommendEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("tagType", this.tagType);
        paramMap.put("tagCode", this.tagCode);
        // The key provider pattern accepts tagType but rejects tagCode, because its lookahead
        // blocks any name ending in tagCode. Combined with REMOTE_FIRST_WITH_TIMEOUT and
        // fallbackToCache, this decides how cached copies are keyed and reused.
        CacheConfig.Builder cacheParam = new CacheConfig.Builder().setCacheKeyProvider(new ParamPatternCacheKeyProvider("^((?!tagCode$)\\w)+$")).setCacheMode(CacheMode.REMOTE_FIRST_WITH_TIMEOUT).setFallbackToCache(true);
        // tagType and tagCode are added to the path with no null check.
        String url = UrlParamMap.addUrlParamMap("/api/open/maiche/price-car-vote-recommend.htm", paramMap);
        // httpGetData applies the built config and parses the body into
        // PriceJalnoTorRecommendEntity.
        return this.httpGetData(cacheParam.build(), url, PriceJalnoTorRecommendEntity.class);
    }
}
