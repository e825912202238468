/*
 * Requests the car-series sales ranking for one group. The group ID is sent as the only parameter,
 * and the reply is parsed into a list of SerialEntity. The ID is fixed at construction, so each
 * group needs its own requester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组销量排行榜请求器
 */
public class GetSalesRankingListByGroupRequester extends McbdCacheRequester<List<SerialEntity>> {
    private String groupId;
    public GetSalesRankingListByGroupRequester(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-ranking/get-serial-sales-ranking-by-group.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // groupId goes into the map exactly as passed in.
        params.put("groupId", groupId);
        return params;
    }

    @Override
    protected boolean cacheFirst() {
        // Turns on the base requester's cache-first mode for this endpoint.
        return true;
    }

    @Override
    public void request(McbdRequestCallback<List<SerialEntity>> callback) {
        // An anonymous TypeReference subclass keeps the generic List<SerialEntity> type, which a
        // class literal would erase.
        sendRequest(new McbdRequestListener<List<SerialEntity>>(callback,
                new TypeReference<List<SerialEntity>>() {}.getType()));
    }
}
