package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.List;

/**
 * 全部品牌, grouped by first letter.
 */
public class GetGroupedBrandListRequester extends McbdCacheRequester<List<BrandGroupEntity>> {
    @Override
    protected String initURL() {
        return "/api/open/v3/brand/get-grouped-brand-list.htm";
    }

    @Override
    public void request(McbdRequestCallback<List<BrandGroupEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<BrandGroupEntity>>() {
        }.getType()));
    }
}
