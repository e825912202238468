/*
 * Fetches the config that replaces the bottom toolbar's news tab as one ReplaceMainNewsTabEntity
 * from a fixed path.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.ReplaceMainNewsTabEntity;
import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;

import java.util.Collections;
import java.util.Map;

/**
 * 替换底部资讯tab
 */
public class ReplaceMainNewsTabRequester extends BaseRequester<ReplaceMainNewsTabEntity> {

    @Override
    protected String initURL() {
        return "/api/open/v3/config/replace-bottom-toolbar-info-tab.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // Returns the immutable empty map rather than null, so the base class receives no
        // parameters to add.
        return Collections.emptyMap();
    }

    @Override
    public void request(ResponseCallback<ReplaceMainNewsTabEntity> callback) {
        sendRequest(new RequestWrapper<>(callback, ReplaceMainNewsTabEntity.class));
    }
}
