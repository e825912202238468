/*
 * Fetches the replies to one feedback entry: request sends the feedbackId set beforehand as a
 * query parameter and maps the response data onto FeedbackReplyResultEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.FeedbackReplyResultEntity;

/**
 * 反馈内容回复列表Api
 */
public class FeedbackReplyListApi extends McbdCacheBaseApi {

    /**
     * Defaults to 0 when setFeedbackId is never called, and that 0 is then sent as the text "0".
     */
    private int feedbackId; //反馈id

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    @Override
    public FeedbackReplyResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("feedbackId", String.valueOf(this.feedbackId));

        return getData("/api/open/feedback/reply-list.htm", paramMap, FeedbackReplyResultEntity.class);
    }

    @Override
    protected String getApiHost() {
        return "https://service.vendor.example";
    }
}
