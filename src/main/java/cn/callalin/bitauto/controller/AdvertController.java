/*
 * Builds a full-size LinearLayout holding one AdView and starts loading the ad with the given id
 * into it, so the view can be placed at once while the listener given at construction receives the
 * load result.
 */
package cn.callalin.bitauto.controller;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

public class AdvertController {
    private int adId;
    private AdListener listener;

    public AdvertController(int adId, AdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public View init() {
        AdView adView = new AdView(CallalinConfig.getContext());

        LinearLayout layout = new LinearLayout(CallalinConfig.getContext());

        // AbsListView.LayoutParams lets the wrapper serve as a list item; -1 is MATCH_PARENT both
        // ways, while the ad view below uses -2 (WRAP_CONTENT) for height.
        AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(-1, -1);

        layout.setLayoutParams(layoutParams1);

        AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(-1, -2);

        adView.setLayoutParams(layoutParams2);

        layout.addView(adView);

        AdOptions options = new AdOptions.Builder(adId).build();
        AdManager.getInstance().loadAd(adView, options, listener);

        return layout;
    }
}
