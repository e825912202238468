/*
 * Fetches the feedback list for one application: request builds a query holding only the
 * application value set beforehand, sends it to a fixed path on the host this class supplies, and
 * parses the returned array into FeedbackEntity items with FeedbackEntityListParser.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.FeedbackEntity;
import com.solvino.qichebaojia.lib.api.data.FeedbackEntityListParser;

import java.util.List;

/**
 * 反馈列表API
 */
public class FeedbackListApi extends McbdCacheBaseApi {

    /**
     * Sent as the application query parameter; setApplication must run before request, otherwise
     * the field is still null when it is put into the map.
     */
    private String application;

    public void setApplication(String application) {
        this.application = application;
    }

    @Override
    public List<FeedbackEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("application", this.application);
        return getArrayData("/api/open/feedback/list.htm", paramMap, new FeedbackEntityListParser());
    }

    @Override
    protected String getApiHost() {
        return "https://service.vendor.example";
    }
}
