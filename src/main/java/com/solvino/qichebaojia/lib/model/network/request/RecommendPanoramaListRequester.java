/*
 * Requests recommended-car panoramas for a series, a car or both, and pages through the results
 * with a cursor. The reply is parsed into PanoramaRsp, the same type the plain panorama list uses.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.solvino.qichebaojia.lib.model.network.response.PanoramaRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐车型全景图列表请求
 */
public class RecommendPanoramaListRequester extends BaseRequester<PanoramaRsp> {
    private long serialId;
    private long carId;
    /**
     * Starts at 0 and is not set by the constructor, so a first request sends no cursor. setCursor
     * supplies a positive value for later pages.
     */
    private long cursor;

    public RecommendPanoramaListRequester(long serialId, long carId) {
        this.serialId = serialId;
        this.carId = carId;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/panorama/get-recommend-car-panorama-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // Reads serialId, carId and the current cursor, and omits any of them that is 0 or less.
        // For example, (88, 0) with cursor 20 sends serialId=88 and cursor=20.
        Map<String, String> params = new HashMap<>();

        if (serialId > 0) {
            params.put("serialId", "" + serialId);
        }

        if (carId > 0) {
            params.put("carId", "" + carId);
        }

        if (cursor > 0) {
            params.put("cursor", "" + cursor);
        }

        return params;
    }

    @Override
    public void request(ResponseCallback<PanoramaRsp> callback) {
        sendRequest(new RequestWrapper<>(callback, PanoramaRsp.class));
    }

}
