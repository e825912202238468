package cn.callalin.android.sdk.priv.item.common;

import java.util.List;

import advert.params.AdViewParams;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.priv.logic.load.BuildModel;

/**
 * The SDK's own ad load. With an ad already in hand its item handlers are handed on at once;
 * otherwise the ad is loaded through AdManager, into the AdView when there is one.
 */
public class CommonAdItem implements CommonItem {
    private Ad ad;
    private AdView adView;

    public CommonAdItem(Ad ad) {
        this(ad, null);
    }

    public CommonAdItem(Ad ad, AdView adView) {
        this.ad = ad;
        this.adView = adView;
    }

    @Override
    public BuildModel createBuildModel(AdViewParams params) {
        return ad == null ? null : new BuildModel(params, handlers(params));
    }

    private List<AdItemHandler> handlers(AdViewParams params) {
        return ad.createAdItemHandlers((int) params.getAdViewInnerId(), params.getAdOptions());
    }

    @Override
    public <T extends AdListener> void loadAd(AdViewParams params, T listener) {
        if (adView != null) {
            AdManager.getInstance().loadAd(adView, params.getAdOptions(), listener);
        } else if (ad != null) {
            if (listener != null) {
                listener.onAdLoaded(handlers(params));
            }
        } else {
            AdManager.getInstance().loadAd(params.getAdOptions(), listener);
        }
    }

    @Override
    public void release() {
        ad = null;
        adView = null;
    }
}
