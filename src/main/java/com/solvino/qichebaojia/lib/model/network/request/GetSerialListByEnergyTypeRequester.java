/*
 * Requests the series list for one energy type, fixed at construction, and parses the reply as
 * GetSerialListByEnergyTypeRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListByEnergyTypeRsp;

import java.util.Map;

/**
 * 通过能源类型获取车系对象数组.
 */
public class GetSerialListByEnergyTypeRequester extends BaseRequester<GetSerialListByEnergyTypeRsp> {
    private int energyType;

    public GetSerialListByEnergyTypeRequester(int energyType) {
        this.energyType = energyType;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/new-energy/get-serial-list-by-energy-type.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        UrlParamMap params = new UrlParamMap();
        // Unlike the id-based requesters, this has no positive check. energyType is always passed
        // to UrlParamMap, 0 included, and the map takes the int directly.
        params.put("energyType", energyType);
        return params;
    }

    @Override
    public void request(ResponseCallback<GetSerialListByEnergyTypeRsp> callback) {
        sendRequest(new RequestWrapper<>(callback, GetSerialListByEnergyTypeRsp.class));
    }
}
