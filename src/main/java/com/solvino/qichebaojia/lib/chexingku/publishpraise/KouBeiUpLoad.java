package com.solvino.qichebaojia.lib.chexingku.publishpraise;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 口碑提交: posts the screen's review model (PublishPraiseModel.thisToJsonObject) as the form field "data".
 */
public abstract class KouBeiUpLoad extends ApiContext<PublishPraiseStepTwoActivity, Void> {

    public KouBeiUpLoad(PublishPraiseStepTwoActivity activity) {
        super(activity);
    }

    @Override
    public Void request() throws Exception {
        new KouBeiPublishApi(getActivity().publishPraiseModel.thisToJsonObject()).request();
        return null;
    }

    private static class KouBeiPublishApi extends McbdBaseApi {
        private final String json;

        KouBeiPublishApi(String json) {
            this.json = json;
        }

        @Override
        public ApiResponse request() throws InternalException, ApiException, HttpException {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("data", json));
            return postData("/api/open/v2/car-reputation/publish.htm", params);
        }
    }
}
