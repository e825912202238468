/*
 * Requests recommended car series for the buy-car guide, filtered by a price range and a set of
 * condition IDs. Callers fill the three fields through the setters before calling request, and
 * initParams turns them into query parameters. Prices that are never set stay at the long default
 * of zero, and zero is still sent.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.buycarguide.one.BuyCarGuideStepOneFragment;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DnaRecommendSerialListRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选车引导车系推荐请求器
 */
public class BuyCarStepTwoRequester extends McbdCacheRequester<DnaRecommendSerialListRsp> {
    private long minPrice;
    private long maxPrice;
    /**
     * A raw List, so each element is written with its own toString when joined.
     */
    private List conditionIds;

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-recommend-series-list-by-condition.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();

        // A negative minPrice is left out of the request, while zero is sent as "0".
        if (minPrice >= 0) {
            params.put("minPrice", String.valueOf(minPrice));
        }

        // The guide's maximum, getMMax() times 10000, is the top of the range. A maxPrice equal to
        // it is sent as 0. For example, if getMMax() returned 50, a maxPrice of 500000 would go
        // out as maxPrice=0.
        final long maxPriceUpBound = 10000L * BuyCarGuideStepOneFragment.getMMax();
        if (maxPrice == maxPriceUpBound) {
            params.put("maxPrice", String.valueOf(0));
        } else if (maxPrice >= 0) {
            params.put("maxPrice", String.valueOf(maxPrice));
        }

        // When conditionIds has entries, they are joined with commas, so [3, 7] becomes "3,7".
        if (CollectionUtils.isNotEmpty(conditionIds)) {
            params.put("conditionIds", TextUtils.join(",", conditionIds));
        }

        return params;
    }


    @Override
    public void request(McbdRequestCallback<DnaRecommendSerialListRsp> callback) {
        // A plain class literal is enough here, because the response type is not generic.
        sendRequest(new McbdRequestListener<>(callback, DnaRecommendSerialListRsp.class));
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setConditionIds(List conditionIds) {
        this.conditionIds = conditionIds;
    }
}
