package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.List;
import java.util.Map;

/**
 * 车系详情页顶部入口请求器
 */
public class GetSerialDetailEntranceRequester extends McbdCacheRequester<List<EntranceEntity>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/serial-detail/get-entrance-list.htm";
    }

    @Override
    public void initParams(Map<String, String> params) {
    }

    @Override
    public void request(McbdRequestCallback<List<EntranceEntity>> callback) {
        sendRequest(new McbdRequestListener<List<EntranceEntity>>(callback,
                new TypeReference<List<EntranceEntity>>() {
                }.getType()));
    }
}
