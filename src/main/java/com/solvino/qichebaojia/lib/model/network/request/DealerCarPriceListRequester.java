package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.solvino.qichebaojia.lib.model.network.response.DealerCarPriceListRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * 降价（经销商优惠价）列表请求器: one page of the dealers' promotion prices of a series or a model in a
 * city, sorted by orderField (1 most asked, 2 biggest discount, 3 nearest); -1 leaves out the
 * series or the model, a null cursor asks for the first page.
 */
public class DealerCarPriceListRequester extends BaseRequester<DealerCarPriceListRsp> {

    private final String cityCode;
    private final long serialId;
    private final long carId;
    private final int orderField;
    private final String cursor;

    public DealerCarPriceListRequester(String cityCode, long serialId, long carId, int orderField, String cursor) {
        this.cityCode = cityCode;
        this.serialId = serialId;
        this.carId = carId;
        this.orderField = orderField;
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/promotion/get-promotion-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        if (serialId > 0) {
            params.put("serialId", String.valueOf(serialId));
        }
        if (carId > 0) {
            params.put("carId", String.valueOf(carId));
        }
        params.put("orderField", String.valueOf(orderField));
        if (cursor != null) {
            params.put("cursor", cursor);
        }
        return params;
    }

    @Override
    public void request(ResponseCallback<DealerCarPriceListRsp> callback) {
        sendRequest(new RequestWrapper<DealerCarPriceListRsp>(callback, DealerCarPriceListRsp.class));
    }
}
