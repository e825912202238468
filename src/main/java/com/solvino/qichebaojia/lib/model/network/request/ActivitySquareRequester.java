/*
 * Fetches the activity-square config as one ActivitySquareEntity from a fixed path, with no
 * parameters. The base class builds the call from initURL and initParams, and request passes it
 * the callback together with the class to parse the response into.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.ActivitySquareEntity;
import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;

import java.util.Collections;
import java.util.Map;

public class ActivitySquareRequester extends BaseRequester<ActivitySquareEntity> {
    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-activity-square.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return Collections.emptyMap();
    }

    @Override
    public void request(ResponseCallback<ActivitySquareEntity> callback) {
        sendRequest(new RequestWrapper<>(callback, ActivitySquareEntity.class));
    }
}
