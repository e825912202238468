/*
 * Fetches the my-coupon config from a fixed relative path with no parameters, handing sendRequest
 * the caller's callback wrapped together with MeActionEntity.class.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.MeActionEntity;
import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;

import java.util.Collections;
import java.util.Map;

public class CouponRequester extends BaseRequester<MeActionEntity> {

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-my-coupon.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // Supplies no parameters; the returned empty map is immutable, so it cannot be modified.
        return Collections.emptyMap();
    }

    @Override
    public void request(ResponseCallback<MeActionEntity> callback) {
        sendRequest(new RequestWrapper<>(callback, MeActionEntity.class));
    }
}
