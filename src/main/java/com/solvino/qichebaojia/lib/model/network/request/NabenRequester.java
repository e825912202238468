/*
 * Requests a fixed endpoint with no query parameters, since initParams adds nothing, and parses
 * the reply into NabenRsp, whose entrance and video lists the caller then reads.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.NabenRsp;

import java.util.Map;

public class NabenRequester extends McbdCacheRequester<NabenRsp> {

    public NabenRequester() {

    }

    @Override
    public void request(McbdRequestCallback<NabenRsp> callback) {
        // The listener is told to parse the body as NabenRsp.
        sendRequest(new McbdRequestListener<NabenRsp>(callback, NabenRsp.class));
    }

    @Override
    public void initParams(Map<String, String> params) {
    }

    @Override
    public String initURL() {
        return "/api/open/v3/elrozo/get-driving-license-page-data.htm";
    }
}
