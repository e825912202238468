/*
 * Requests the banner list from a fixed path with an empty parameter map and delivers it as a List
 * of BannerEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.BannerEntity;
import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description banner列表
 */
public class BannerRequester extends BaseRequester<List<BannerEntity>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/media/get-banner-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return new HashMap<>();
    }

    @Override
    public void request(ResponseCallback<List<BannerEntity>> callback) {
        // The anonymous TypeReference subclass keeps the generic type List<BannerEntity> for
        // fastjson, which a plain class literal cannot express.
        sendRequest(new RequestWrapper<>(callback, new TypeReference<List<BannerEntity>>() {
        }.getType()));
    }

}
