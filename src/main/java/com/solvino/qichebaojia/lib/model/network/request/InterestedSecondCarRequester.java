package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.InterestedSecondCarRsp;

import java.util.Map;

/**
 * 可能感兴趣的二手车请求器: second-hand cars in a city within a price range (元) of a series; a car id
 * of 0 or less is left out.
 */
public class InterestedSecondCarRequester extends McbdCacheRequester<InterestedSecondCarRsp> {
    private final String cityCode;
    private final long minPrice;
    private final long maxPrice;
    private final long serialId;
    private final long carId;

    public InterestedSecondCarRequester(String cityCode, long minPrice, long maxPrice, long serialId, long carId) {
        this.cityCode = cityCode;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.serialId = serialId;
        this.carId = carId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/second-car/get-interested-car-list.htm";
    }

    @Override
    public void initParams(Map<String, String> params) {
        params.put("cityCode", cityCode);
        params.put("minPrice", String.valueOf(minPrice));
        params.put("maxPrice", String.valueOf(maxPrice));
        params.put("serialId", String.valueOf(serialId));
        if (carId > 0) {
            params.put("carId", String.valueOf(carId));
        }
    }

    @Override
    public void request(McbdRequestCallback<InterestedSecondCarRsp> callback) {
        sendRequest(new McbdRequestListener<InterestedSecondCarRsp>(callback, InterestedSecondCarRsp.class));
    }
}
