/*
 * Requests the express news data from a fixed path with no parameters and parses it as
 * MediaGetExpressRsp for the callback.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.solvino.qichebaojia.lib.model.network.response.MediaGetExpressRsp;

import java.util.Map;

/**
 * 获取快报数据
 */
public class MediaGetExpressRequester extends BaseRequester<MediaGetExpressRsp> {
    @Override
    protected String initURL() {
        return "/api/open/v3/media/get-express.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        //此接口无参数
        return null;
    }

    @Override
    public void request(ResponseCallback<MediaGetExpressRsp> callback) {
        // The class literal tells the base class which type to parse the reply into.
        sendRequest(new RequestWrapper<>(callback, MediaGetExpressRsp.class));
    }
}
