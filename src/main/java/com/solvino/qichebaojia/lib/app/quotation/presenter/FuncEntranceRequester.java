/*
 * Fetches a list of FuncItem entries from a fixed config endpoint, sending no request parameters.
 */
package com.solvino.qichebaojia.lib.app.quotation.presenter;

import com.solvino.qichebaojia.lib.model.entity.FuncItem;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Collections;
import java.util.Map;

public class FuncEntranceRequester extends McbdCacheRequester<ItemListHolder<FuncItem>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-car-tab-func-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return Collections.emptyMap();
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<FuncItem>> callback) {
        // The empty anonymous TypeReference subclass keeps the generic ItemListHolder<FuncItem>
        // type at run time, so fastjson can parse the response into it.
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<ItemListHolder<FuncItem>>() {
        }.getType()));
    }

}
