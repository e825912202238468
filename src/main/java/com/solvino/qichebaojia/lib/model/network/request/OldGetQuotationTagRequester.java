/*
 * Supplies quotation page entrance tags from a JSON file bundled with the app instead of a network
 * call. The file is parsed into a map from string keys to lists of EntranceInfo.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 报价页入口标签，读取内置数据
 */
public class OldGetQuotationTagRequester extends McbdCacheRequester<Map<String, List<EntranceInfo>>> {
    @Override
    protected String initURL() {
        // No URL is needed, because request never calls sendRequest.
        return null;
    }

    @Override
    protected Map<String, String> initParams() {
        return null;
    }

    @Override
    public void request(McbdRequestCallback<Map<String, List<EntranceInfo>>> callback) {
        // getBuildInData reads the named built-in asset with the same listener and parsing type as
        // a network request would use.
        getBuildInData(new McbdRequestListener<Map<String, List<EntranceInfo>>>(callback,
                new TypeReference<Map<String, List<EntranceInfo>>>() {}.getType()), "builtindata/mcbd_old_quotation_tag_by_price_default_data.json");
    }
}
