/*
 * Requests the list of series sales-ranking groups from a fixed path with no parameters. The
 * result is delivered as a List of SalesRankingListEntity, with its generic type kept through a
 * fastjson TypeReference.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SalesRankingListEntity;
import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 *
 * @description 销量排行列表
 */
public class GetSalesRankingListRequester extends BaseRequester<List<SalesRankingListEntity>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/car-ranking/get-serial-sales-ranking-group-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return null;
    }

    /**
     * Returning true opts this request into the base class's cache-first handling.
     */
    @Override
    protected boolean cacheFirst() {
        return true;
    }

    @Override
    public void request(ResponseCallback<List<SalesRankingListEntity>> callback) {
        sendRequest(new RequestWrapper<>(callback, new TypeReference<List<SalesRankingListEntity>>() {
        }.getType()));
    }
}
