/*
 * Looks up a single series as a SerialEntity by series id, car id or both, with the ids fixed at
 * construction.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class GetSeriaByIdRequester extends BaseRequester<SerialEntity> {
    private long serialId;
    private long carId;

    public GetSeriaByIdRequester(long serialId, long carId) {
        this.serialId = serialId;
        this.carId = carId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-serial-by-id.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // Ids of 0 or less are left out. new GetSeriaByIdRequester(123, 0) sends only
        // serialId=123, and (0, 0) produces an empty map.
        if (serialId > 0) {
            params.put("serialId", serialId + "");
        }
        if (carId > 0) {
            params.put("carId", carId + "");
        }

        return params;
    }

    @Override
    public void request(ResponseCallback<SerialEntity> callback) {
        sendRequest(new RequestWrapper<>(callback, SerialEntity.class));
    }
}
