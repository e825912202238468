/*
 * Requests the home icon image list from a fixed path with no parameters and hands the callback a
 * HomeIconImageListRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.solvino.qichebaojia.lib.model.network.response.HomeIconImageListRsp;

import java.util.Map;

/**
 * @description 首页图标
 */
public class GetHomeIconImageListRequester extends BaseRequester<HomeIconImageListRsp> {
    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-home-icon-image-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return null;
    }

    @Override
    public void request(ResponseCallback<HomeIconImageListRsp> callback) {
        // The response class tells the base class which type to parse the reply body into before
        // the callback receives it.
        sendRequest(new RequestWrapper<>(callback, HomeIconImageListRsp.class));
    }
}
