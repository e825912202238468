package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 首页用户弹窗 for the user's city and price range (in yuan).
 */
public class HomeUserPopInfoRequester extends McbdCacheRequester<HomeUserPopEntity> {
    private final String cityCode;
    private final long minPrice;
    private final long maxPrice;

    public HomeUserPopInfoRequester(String cityCode, long minPrice, long maxPrice) {
        this.cityCode = cityCode;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/user/get-home-pop-info.htm";
    }

    @Override
    public void initParams(Map<String, String> params) {
        params.put("cityCode", cityCode);
        params.put("minPrice", String.valueOf(minPrice));
        params.put("maxPrice", String.valueOf(maxPrice));
    }

    @Override
    public void request(McbdRequestCallback<HomeUserPopEntity> callback) {
        sendRequest(new McbdRequestListener<>(callback, HomeUserPopEntity.class));
    }
}
