/*
 * Presenter for a view that exposes an ad view. Binding a model asks the shared AdManager to load
 * the model's ad, with its options, into that ad view, passing null as the last argument.
 */
package cn.callalin.android.sdk.advert.presenter;

import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.model.AdModel;
import cn.callalin.android.sdk.advert.view.AdBaseView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class FlowAdBasePresenter extends BasePresenter<AdBaseView, AdModel> {

    public FlowAdBasePresenter(AdBaseView view) {
        super(view);
    }

    @Override
    public void bind(AdModel model) {
        AdManager.getInstance().loadAd(view.getAdView(), model.getAd(), model.getAdOptions(), null);
    }
}
