package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 条件选车: how many cars and series meet the conditions (none: all).
 */
public class ConditionSelectCarRequester extends McbdCacheRequester<CarCountByConditionEntity> {
    private final ConditionSelectCarParam param;

    public ConditionSelectCarRequester(ConditionSelectCarParam param) {
        this.param = param;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/condition-select-car/get-car-count.htm";
    }

    @Override
    public void initParams(Map<String, String> params) {
        if (param != null) {
            params.putAll(param.getConditions());
        }
    }

    @Override
    public void request(McbdRequestCallback<CarCountByConditionEntity> callback) {
        sendRequest(new McbdRequestListener<>(callback, CarCountByConditionEntity.class));
    }
}
