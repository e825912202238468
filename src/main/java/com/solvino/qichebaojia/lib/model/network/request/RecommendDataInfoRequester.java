/*
 * Requests recommendation data in which series, model and city are each optional filters. The
 * constructor only stores the values, initParams decides which of them reach the query, and
 * request parses the reply into RecommendDataInfo.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.entity.RecommendDataInfo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

public class RecommendDataInfoRequester extends McbdCacheRequester<RecommendDataInfo> {
    public long seriesId;
    public long modelId;
    public String cityCode;

    public RecommendDataInfoRequester(long seriesId, long modelId, String cityCode) {
        this.seriesId = seriesId;
        this.modelId = modelId;
        this.cityCode = cityCode;
    }

    @Override
    public void initParams(Map<String, String> params) {
        // Ids of zero or below are left out rather than sent. For example, seriesId 0 with modelId
        // 88 sends only modelId=88, and a cityCode that StringUtils.isNotEmpty rejects is skipped
        // too.
        if (seriesId > 0) {
            params.put("seriesId", String.valueOf(seriesId));
        }
        if (modelId > 0) {
            params.put("modelId", String.valueOf(modelId));
        }
        if (StringUtils.isNotEmpty(cityCode)) {
            params.put("cityCode",cityCode);
        }
    }

    @Override
    public void request(McbdRequestCallback<RecommendDataInfo> callback) {
        sendRequest(new McbdRequestListener<>(callback, RecommendDataInfo.class));
    }

    @Override
    public String initURL() {
        return "/api/open/v3/inquiry/get-recommend-data-info.htm";
    }
}
