/*
 * Requests the sales-ranking group tags, with no parameters. The reply is parsed into an
 * ItemListHolder of RankingTagEntity, and cached data is preferred.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.RankingTagEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 车型标签 Requester
 */

public class GetSalesRankingTagRequester extends McbdCacheRequester<ItemListHolder<RankingTagEntity>> {
    @Override
    protected String initURL() {
        return "/api/open/v3/car-ranking/get-series-sales-ranking-group-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // The endpoint needs no query parameters, so null is returned instead of a map.
        return null;
    }

    @Override
    protected boolean cacheFirst() {
        return true;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<RankingTagEntity>> callback) {
        // The TypeReference keeps the nested generic type, so both the holder and its items are
        // parsed.
        sendRequest(new McbdRequestListener<ItemListHolder<RankingTagEntity>>(callback,
                new TypeReference<ItemListHolder<RankingTagEntity>>() {}.getType()));
    }
}
