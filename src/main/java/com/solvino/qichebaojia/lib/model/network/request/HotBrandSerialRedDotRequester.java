/*
 * Requests hot brands and series, optionally narrowed by a price range fixed at construction, and
 * parses the reply as BrandSerialRedDotRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.solvino.qichebaojia.lib.model.network.response.BrandSerialRedDotRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取热门品牌和车系数据
 */
public class HotBrandSerialRedDotRequester extends BaseRequester<BrandSerialRedDotRsp> {
    private long priceMin;
    private long priceMax;

    public HotBrandSerialRedDotRequester(long priceMin, long priceMax) {
        this.priceMin = priceMin;
        this.priceMax = priceMax;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-hot-brand-and-serial.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // Each bound is sent only when it is positive, so 0 leaves that side open. (0, 200000)
        // sends only priceMax=200000, and (0, 0) sends no parameters at all.
        Map<String, String> params = new HashMap<>();
        if (priceMin > 0) {
            params.put("priceMin", priceMin + "");
        }
        if (priceMax > 0) {
            params.put("priceMax", priceMax + "");
        }
        return params;
    }

    @Override
    public void request(ResponseCallback<BrandSerialRedDotRsp> callback) {
        sendRequest(new RequestWrapper<>(callback, BrandSerialRedDotRsp.class));
    }
}
