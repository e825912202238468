package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;

/**
 * Puts the loaded ad view into the calculator's ad slot; the slot stays hidden when no ad comes.
 */
class AdLoadListener implements AdListener {

    private final CheXianJiSuanActivity activity;
    private final AdView adView;

    AdLoadListener(CheXianJiSuanActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
        if (activity.isFinishing() || activity.adContainer == null) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiveError(Throwable throwable) {
        if (activity.adContainer != null) {
            activity.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdDismiss() {
        onReceiveError(null);
    }

    @Override
    public void onLeaveApp() {
    }
}
