package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListBrandRsp;

import java.util.Map;

/**
 * 品牌下车系列表 (on sale, not on sale and parallel import) of one brand.
 */
public class GetSerialListBrandRequester extends McbdCacheRequester<GetSerialListBrandRsp> {
    private final String brandId;

    public GetSerialListBrandRequester(String brandId) {
        this.brandId = brandId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-serial-list-by-brand.htm";
    }

    @Override
    public void initParams(Map<String, String> params) {
        params.put("brandId", brandId);
    }

    @Override
    public void request(McbdRequestCallback<GetSerialListBrandRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, GetSerialListBrandRsp.class));
    }
}
