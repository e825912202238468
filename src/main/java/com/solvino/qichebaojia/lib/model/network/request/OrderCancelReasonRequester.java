/*
 * Requests a fixed endpoint and parses the reply as OrderCancelReasonInfoRsp for the caller's
 * callback. No query parameters are sent, because initParams leaves the map untouched.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.OrderCancelReasonInfoRsp;

import java.util.Map;

public class OrderCancelReasonRequester extends McbdCacheRequester<OrderCancelReasonInfoRsp> {
    @Override
    public void request(McbdRequestCallback<OrderCancelReasonInfoRsp> callback) {
        // A plain Class is enough here, because the response type has no generic parameters.
        sendRequest(new McbdRequestListener<OrderCancelReasonInfoRsp>(callback, OrderCancelReasonInfoRsp.class));
    }

    @Override
    public void initParams(Map<String, String> params) {

    }

    @Override
    public String initURL() {
        return "/api/open/v3/inquiry/get-cancel-reason-info.htm";
    }
}
