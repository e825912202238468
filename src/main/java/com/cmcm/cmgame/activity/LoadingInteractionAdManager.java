/*
 * Holds one process-wide LoadingInteractionAd so that its preloaded ads outlive any single screen.
 * initAd creates it once, and show and release forward to it.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import config.GameConfig;

public class LoadingInteractionAdManager {

    private static LoadingInteractionAdManager instance;

    /**
     * Lazy singleton with a second check inside the lock, so concurrent first callers share one
     * instance.
     */
    public static LoadingInteractionAdManager getInstance() {
        if (instance == null) {
            synchronized (LoadingInteractionAdManager.class) {
                if (instance == null) {
                    instance = new LoadingInteractionAdManager();
                }
            }
        }
        return instance;
    }

    private LoadingInteractionAd adView;

    private LoadingInteractionAdManager() { }

    public void initAd() {
        String codeId = GameConfig.getLoadingCodeId();
        // No ad is created when the config has no code id, and repeated calls keep the first
        // instance.
        if (!TextUtils.isEmpty(codeId) && adView == null) {
            adView = new LoadingInteractionAd(codeId);
        }
    }

    public boolean show(Activity activity, ViewGroup container, String sceneName, String key) {
        // Returns false until initAd has created an ad.
        return (adView != null) && adView.show(activity, container, sceneName, key);
    }

    public void release() {
        if (adView != null) {
            adView.release();
        }
    }

}
