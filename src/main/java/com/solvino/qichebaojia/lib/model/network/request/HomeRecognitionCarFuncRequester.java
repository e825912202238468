package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.HomeRecognitionCarFuncRsp;

/**
 * 拍照识车入口开关
 */
public class HomeRecognitionCarFuncRequester extends McbdCacheRequester<HomeRecognitionCarFuncRsp> {
    @Override
    protected String initURL() {
        return "/api/open/v3/home/get-recognition-car-func.htm";
    }

    @Override
    public void request(McbdRequestCallback<HomeRecognitionCarFuncRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, HomeRecognitionCarFuncRsp.class));
    }
}
