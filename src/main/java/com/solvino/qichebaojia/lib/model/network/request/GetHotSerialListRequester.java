package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.List;
import java.util.Map;

/**
 * 热门车型 by price key ("min-max" in ten thousands, "0-0" for any price).
 */
public class GetHotSerialListRequester extends McbdCacheRequester<Map<String, List<SerialEntity>>> {
    @Override
    protected String initURL() {
        return "/api/open/v3/serial/get-hot-serial-list-by-price.htm";
    }

    @Override
    public void request(McbdRequestCallback<Map<String, List<SerialEntity>>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<Map<String, List<SerialEntity>>>() {
        }.getType()));
    }

    /** The same lists as shipped with the app. */
    public void getBuildInData(McbdRequestCallback<Map<String, List<SerialEntity>>> callback) {
        getBuildInData(new McbdRequestListener<>(callback, new TypeReference<Map<String, List<SerialEntity>>>() {
        }.getType()), "builtindata/mcbd_hot_serial_by_price_default_data.json");
    }
}
