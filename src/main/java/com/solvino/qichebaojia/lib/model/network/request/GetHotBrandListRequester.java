package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.List;
import java.util.Map;

/**
 * 热门品牌 in a price range (yuan).
 */
public class GetHotBrandListRequester extends McbdCacheRequester<List<BrandEntity>> {
    private final long minPrice;
    private final long maxPrice;

    public GetHotBrandListRequester(long minPrice, long maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/brand/get-hot-brand-list.htm";
    }

    @Override
    public void initParams(Map<String, String> params) {
        params.put("minPrice", String.valueOf(minPrice));
        params.put("maxPrice", String.valueOf(maxPrice));
    }

    @Override
    public void request(McbdRequestCallback<List<BrandEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<BrandEntity>>() {
        }.getType()));
    }
}
