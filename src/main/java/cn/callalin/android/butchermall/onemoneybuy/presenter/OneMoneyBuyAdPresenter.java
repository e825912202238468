package cn.callalin.android.butchermall.onemoneybuy.presenter;

import android.view.View;

import cn.callalin.android.butchermall.onemoneybuy.model.OneMoneyBuyAdModel;
import cn.callalin.android.butchermall.onemoneybuy.view.OneMoneyBuyAdView;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdListenerAdapter;
import cn.callalin.android.sdk.advert.ad.AdManager;

/**
 * Shows the loaded one-money-buy ad in the panel's ad view; an embedded panel drops its own top
 * space and bottom line.
 */
public class OneMoneyBuyAdPresenter extends cn.callalin.android.ui.framework.mvp.BasePresenter<OneMoneyBuyAdView, OneMoneyBuyAdModel> {

    public OneMoneyBuyAdPresenter(OneMoneyBuyAdView view) {
        super(view);
    }

    @Override
    public void bind(OneMoneyBuyAdModel model) {
        view.getTopSpaceView().setVisibility(model.isEmbedded() ? View.GONE : View.VISIBLE);
        view.getBottomLineView().setVisibility(model.isEmbedded() ? View.GONE : View.VISIBLE);
        AdManager.AdResult result = model.getAdResult();
        if (result == null || result.getAd() == null || CollectionUtils.isEmpty(result.getAdItemHandlers())) {
            view.getAdView().setVisibility(View.GONE);
            return;
        }
        view.getAdView().setVisibility(View.VISIBLE);
        AdManager.getInstance().loadAd(view.getAdView(), result.getAd(),
                result.getAdItemHandlers().get(0).getAdOptions(), new AdListenerAdapter());
    }
}
