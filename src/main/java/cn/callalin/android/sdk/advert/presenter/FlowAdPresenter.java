/*
 * Presenter whose view is the ad view itself. Binding a model asks the shared AdManager to load
 * the model's ad, with its options, straight into that view.
 */
package cn.callalin.android.sdk.advert.presenter;

import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.model.AdModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 信息流广告 Presenter
 */
public class FlowAdPresenter extends BasePresenter<AdView, AdModel> {

    public FlowAdPresenter(AdView view) {
        super(view);
    }

    @Override
    public void bind(AdModel model) {
        AdManager.getInstance().loadAd(view, model.getAd(), model.getAdOptions(), null);
    }
}
