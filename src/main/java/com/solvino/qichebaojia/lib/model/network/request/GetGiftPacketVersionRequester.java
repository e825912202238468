/*
 * Fetches the gift packet version from a fixed path with no parameters. In this class the data is
 * obtained only through requestSync, which returns the response parsed as GiftPacketVersionRsp and
 * passes InternalException on to the caller. The callback-based request sends nothing.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.solvino.qichebaojia.lib.model.network.response.GiftPacketVersionRsp;

import java.util.Map;

/**
 * 获取礼包版本号
 */
public class GetGiftPacketVersionRequester extends BaseRequester<GiftPacketVersionRsp> {
    @Override
    protected String initURL() {
        return "/api/open/v3/activity/get-gift-packet-version.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return null;
    }

    @Override
    public void request(ResponseCallback<GiftPacketVersionRsp> callback) {
        //同步等待版本号
    }

    public GiftPacketVersionRsp requestSync() throws InternalException {
        return sendSyncRequest().getData(GiftPacketVersionRsp.class);
    }
}
