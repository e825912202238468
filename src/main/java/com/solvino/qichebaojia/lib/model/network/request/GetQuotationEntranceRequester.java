package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.List;

/**
 * 报价页快捷入口
 */
public class GetQuotationEntranceRequester extends McbdCacheRequester<List<EntranceInfo>> {
    @Override
    protected String initURL() {
        return "/api/open/v3/quotation/get-entrance-list.htm";
    }

    @Override
    public void request(McbdRequestCallback<List<EntranceInfo>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<EntranceInfo>>() {
        }.getType()));
    }
}
