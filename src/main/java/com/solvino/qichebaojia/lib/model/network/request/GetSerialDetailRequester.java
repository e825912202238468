package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.SerialDetailRsp;

import java.util.Map;

/**
 * 车系详情请求器: the series, its cars on sale and stopped, and its entrances; the year is sent only
 * when one is chosen.
 */
public class GetSerialDetailRequester extends McbdCacheRequester<SerialDetailRsp> {
    private final String serialId;
    private final String selectYear;

    public GetSerialDetailRequester(String serialId, String selectYear) {
        this.serialId = serialId;
        this.selectYear = selectYear;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-serial-detail.htm";
    }

    @Override
    public void initParams(Map<String, String> params) {
        params.put("serialId", serialId);
        if (!TextUtils.isEmpty(selectYear)) {
            params.put("year", selectYear);
        }
    }

    @Override
    public void request(McbdRequestCallback<SerialDetailRsp> callback) {
        sendRequest(new McbdRequestListener<SerialDetailRsp>(callback, SerialDetailRsp.class));
    }
}
