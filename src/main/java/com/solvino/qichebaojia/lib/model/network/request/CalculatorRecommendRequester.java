/*
 * Describes one request for recommendation data. initURL supplies the path, initParams fills the
 * query map, and request wraps the caller's callback in a listener that parses into
 * SerialRecommendEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class CalculatorRecommendRequester extends McbdCacheRequester<SerialRecommendEntity> {
    public long modelId;
    public String cityCode;

    public CalculatorRecommendRequester(long modelId, String cityCode) {
        this.modelId = modelId;
        this.cityCode = cityCode;
    }

    @Override
    public void initParams(Map<String, String> params) {
        // modelId is always sent as decimal text, so 4521 becomes "4521"; cityCode goes in
        // unchanged.
        params.put("modelId", String.valueOf(modelId));
        params.put("cityCode", cityCode);
    }

    @Override
    public void request(McbdRequestCallback<SerialRecommendEntity> callback) {
        // The anonymous TypeReference subclass captures the full generic type for the listener,
        // where the sibling requesters pass a plain Class.
        sendRequest(new McbdRequestListener<SerialRecommendEntity>(callback,
                new TypeReference<SerialRecommendEntity>() {
                }.getType()));
    }

    @Override
    public String initURL() {
        return "/api/open/v3/other-data/get-calc-config-entrance.htm";
    }
}
