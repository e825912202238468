package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 条件选车结果请求器: the series that meet the conditions (none: all), sorted by sortType
 * (1 sales high, 2 price low, 3 price high).
 */
public class ConditionSelectSerialListRequester extends BaseRequester<ItemListHolder<SerialEntity>> {

    private final ConditionSelectCarParam param;
    private final int sortType;

    public ConditionSelectSerialListRequester(ConditionSelectCarParam param, int sortType) {
        this.param = param;
        this.sortType = sortType;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/condition-select-car/get-serial-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        if (param != null) {
            params.putAll(param.getConditions());
        }
        params.put("sortType", String.valueOf(sortType));
        return params;
    }

    @Override
    public void request(ResponseCallback<ItemListHolder<SerialEntity>> callback) {
        sendRequest(new RequestWrapper<ItemListHolder<SerialEntity>>(callback,
                new TypeReference<ItemListHolder<SerialEntity>>() {
                }.getType()));
    }
}
