package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;

import java.util.List;

/**
 * Shows the top ad block when an ad came; its close button hides it.
 */
class AdLoadListener implements AdListener, View.OnClickListener {
    private final NewsDetailsActivity activity;
    private final AdView adView;

    AdLoadListener(NewsDetailsActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
        if (adItemHandlers == null || adItemHandlers.isEmpty()) {
            return;
        }
        activity.topAdView.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);
        activity.adCloseButton.setOnClickListener(this);
    }

    @Override
    public void onReceiveError(Throwable throwable) {
        activity.topAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAdDismiss() {
        activity.topAdView.setVisibility(View.GONE);
    }

    @Override
    public void onLeaveApp() {
    }

    @Override
    public void onClick(View v) {
        activity.topAdView.setVisibility(View.GONE);
    }
}
