/*
 * Builds a view for one advert slot: init wraps a new AdView in a LinearLayout, asks the shared
 * AdManager to load the ad with the stored id and listener, and returns the container at once, so
 * load results reach only the listener.
 */
package com.solvino.qichebaojia.lib.chexingku.controller;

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

    public AdvertController(int adId,AdListener listener){
        this.adId = adId;
        this.listener = listener;
    }

    public View init(){
        AdView adView = new AdView(CallalinConfig.getContext());
        LinearLayout container = new LinearLayout(CallalinConfig.getContext());
        // AbsListView params let the container be used as a list item; the ad itself takes the
        // full width and its own height.
        container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
        adView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
        container.addView(adView);
        AdOptions.Builder builder = new AdOptions.Builder(adId);
        AdManager.getInstance().loadAd(adView,builder.build(),listener);
        return container;
    }
}
