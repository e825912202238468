package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.OperationConfigEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

/**
 * 报价页运营位 (image, title, link)
 */
public class OperationConfigRequester extends McbdCacheRequester<OperationConfigEntity> {
    @Override
    protected String initURL() {
        return "/api/open/v3/quotation/get-operation-config.htm";
    }

    @Override
    public void request(McbdRequestCallback<OperationConfigEntity> callback) {
        sendRequest(new McbdRequestListener<>(callback, OperationConfigEntity.class));
    }
}
