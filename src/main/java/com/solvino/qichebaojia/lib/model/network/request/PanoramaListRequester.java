/*
 * Requests the panorama list for a series, a car or both, with the ids fixed at construction, and
 * parses the reply as PanoramaRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.solvino.qichebaojia.lib.model.network.response.PanoramaRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * 全景图列表请求
 */
public class PanoramaListRequester extends BaseRequester<PanoramaRsp> {
    private long serialId;
    private long carId;

    public PanoramaListRequester(long serialId, long carId) {
        this.serialId = serialId;
        this.carId = carId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/panorama/get-panorama-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // Only positive ids become parameters. (88, 0) sends serialId=88 alone, and (0, 0) leaves
        // the map empty, so the request carries no filter.
        Map<String, String> params = new HashMap<>();

        if (serialId > 0) {
            params.put("serialId", "" + serialId);
        }

        if (carId > 0) {
            params.put("carId", "" + carId);
        }

        return params;
    }

    @Override
    public void request(ResponseCallback<PanoramaRsp> callback) {
        sendRequest(new RequestWrapper<>(callback, PanoramaRsp.class));
    }

}
