/*
 * Requests the hot search words, optionally narrowed by a price range fixed at construction, and
 * parses the reply as HotSearchWordsRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.solvino.qichebaojia.lib.model.network.response.HotSearchWordsRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取热门搜索词语
 */
public class HotSearchWordsRequester extends BaseRequester<HotSearchWordsRsp> {
    private long priceMin;
    private long priceMax;

    public HotSearchWordsRequester(long priceMin, long priceMax) {
        this.priceMin = priceMin;
        this.priceMax = priceMax;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/media/get-hot-search-words.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // A bound of 0 or less is dropped. For example, (100000, 0) sends only priceMin=100000,
        // written by String.valueOf in plain decimal form.
        Map<String, String> params = new HashMap<>();

        if (priceMin > 0) {
            params.put("priceMin", String.valueOf(priceMin));
        }

        if (priceMax > 0) {
            params.put("priceMax", String.valueOf(priceMax));
        }

        return params;
    }

    @Override
    public void request(ResponseCallback<HotSearchWordsRsp> callback) {
        sendRequest(new RequestWrapper<>(callback, HotSearchWordsRsp.class));
    }
}
