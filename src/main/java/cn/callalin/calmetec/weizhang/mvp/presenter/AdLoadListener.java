package cn.callalin.calmetec.weizhang.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.calmetec.weizhang.mvp.view.WeiZhangCheXianView;

/**
 * Puts the loaded ad view into the card's ad slot; the slot stays hidden when no ad comes.
 */
class AdLoadListener implements AdListener {

    private final WeiZhangCheXianPresenter presenter;
    private final AdView adView;

    AdLoadListener(WeiZhangCheXianPresenter presenter, AdView adView) {
        this.presenter = presenter;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
        WeiZhangCheXianView view = presenter.getCheXianView();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        view.getAdLayout().removeAllViews();
        view.getAdLayout().addView(adView);
        view.getAdGroup().setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiveError(Throwable throwable) {
        presenter.getCheXianView().getAdGroup().setVisibility(View.GONE);
    }

    @Override
    public void onAdDismiss() {
        onReceiveError(null);
    }

    @Override
    public void onLeaveApp() {
    }
}
