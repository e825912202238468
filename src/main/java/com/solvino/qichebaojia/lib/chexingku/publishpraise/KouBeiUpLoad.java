package com.solvino.qichebaojia.lib.chexingku.publishpraise;

import cn.callalin.android.core.api.async.ApiContext;

import com.solvino.qichebaojia.lib.baseapi.PublishPraisePostApi;

/**
 * 口碑提交: posts the screen's review model (PublishPraiseModel.thisToJsonObject) as the body through PublishPraisePostApi.
 */
public abstract class KouBeiUpLoad extends ApiContext<PublishPraiseStepTwoActivity, Void> {

    public KouBeiUpLoad(PublishPraiseStepTwoActivity activity) {
        super(activity);
    }

    @Override
    public Void request() throws Exception {
        new PublishPraisePostApi().request(getActivity().publishPraiseModel.thisToJsonObject());
        return null;
    }
}
