package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.MeActionEntity;
import com.solvino.qichebaojia.lib.model.network.c_2;
import com.solvino.qichebaojia.lib.model.network.d_2;

import java.util.Collections;
import java.util.Map;

public class CouponRequester extends c_2<MeActionEntity> {

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-my-coupon.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // Sends no query parameters; the fixed, immutable empty map must not be modified.
        return Collections.emptyMap();
    }

    @Override
    public void request(d_2<MeActionEntity> callback) {
        // Builds the response handler from MeActionEntity.class so the result reaches the callback
        // typed as MeActionEntity.
        sendRequest(new a_2<>(callback, MeActionEntity.class));
    }
}
