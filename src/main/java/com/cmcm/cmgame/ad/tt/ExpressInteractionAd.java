/*
 * Loads template interstitial ads and shows them over the activity given at construction.
 * loadInteractionAd stores the code id, scene and position and requests one ad. The load callback
 * keeps the first ad in expressAd and starts rendering it. show calls bindAd, which displays
 * expressAd if there is one; otherwise it sets state to 2 and loads, and the render callback shows
 * the ad once it is ready. Each show also starts loading the next ad.
 */
package com.cmcm.cmgame.ad.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.util.ActivityTracker;
import com.cmcm.cmgame.util.CmLogger;
import config.GameConfig;
import stat.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class ExpressInteractionAd {
    String codeId;
    private TTAdNative ttAdNative;
    private Activity activity;
    private AdSlot adSlot;
    private int state = 3; //1 : 展示； 2：等待中，准备展示；3：隐藏
    private String positionName;
    private String sceneName;

    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    private List<TTNativeExpressAd> expressAdList = new ArrayList<>();
    private TTNativeExpressAd expressAd;
    private boolean rendered;

    /**
     * Set to 142 by 121 dp in pixels. The request size comes from config, not from these fields.
     */
    public int width;
    public int height;

    public ExpressInteractionAd(Activity activity) {
        //默认会这个尺寸
        width = (int) ActivityTracker.dpToPx(activity, 142);
        height = (int) ActivityTracker.dpToPx(activity, 121);

        this.activity = activity;
    }

    /**
     * Needs an earlier loadInteractionAd call. Until then codeId is null and nothing loads.
     */
    public void loadAd() {
        loadInteractionAd(codeId, sceneName, positionName);
    }

    public void loadInteractionAd(String codeId, final String sceneName, final String positionName) {
        if (TextUtils.isEmpty(codeId)) {
            Log.d("gamesdk_ExpressInterac", "loadBannerAd codeId is empty");
            return;
        }
        Log.d("gamesdk_ExpressInterac", "loadBannerAd mNativeBannerId:" + codeId);

        // Defaults to a width of 320 and a height of 0 when there is no interaction config.
        float width = 320;
        float height = 0; //默认是0
        if (GameConfig.getInteractionConfig() != null) {
            height = GameConfig.getInteractionConfig().getHeight();
            width = GameConfig.getInteractionConfig().getWidth();
        }

        // The slot is kept across loads unless the code id changes.
        if (adSlot == null || !this.codeId.equals(codeId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, 320) //单位是px
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }

        this.codeId = codeId;
        this.sceneName = sceneName;
        this.positionName = positionName;

        if (ttAdNative == null) {
            try {
                ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (ttAdNative != null) {
            ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.d("gamesdk_ExpressInterac", "loadExpressBannerAd  onError - " + s);
                    reportEvent((byte) 21);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list.isEmpty()) return;

                    expressAdList.clear();
                    expressAdList.addAll(list);
                    CmLogger.log("gamesdk_ExpressInterac", "load success express banner : " + list.size());

                    setListeners(list);

                    // expressAd is set as soon as the ad loads, before rendering finishes;
                    // bindAd shows it only after onRenderSuccess.
                    rendered = false;
                    expressAd = list.get(0);
                    expressAd.render();

                    // Clears the callback's list after use. expressAdList still holds the loaded
                    // ads.
                    list.clear();
                }
            });
        }
    }

    private void setListeners(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) return;

        if (interactionListener == null) {
            initListener();
        }

        // Dislike choices are only logged; nothing is hidden here.
        TTAdDislike.DislikeInteractionCallback dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                CmLogger.log("gamesdk_ExpressInterac", "express banner dislike:" + s);
            }

            @Override
            public void onCancel() {

            }
        };

        for (TTNativeExpressAd ad : ads) {
            ad.setExpressInteractionListener(interactionListener);

            ad.setDislikeCallback(activity, dislikeCallback);
        }
    }

    private void initListener() {
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                reportEvent((byte) 2);
            }

            @Override
            public void onAdShow(View view, int i) {
                reportEvent((byte) 1);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                reportEvent((byte) 40);
                CmLogger.log("gamesdk_ExpressInterac", "express banner onRenderFail:" + i + ":" + s);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                rendered = true;
                // Shows the ad only when a show is pending (state 2). Otherwise the ad waits until
                // show is called.
                if (state == 2) {
                    bindAd(activity);
                }
            }
        };
    }

    /**
     * Unlike the banner, no container is needed; the ad is shown over the activity passed to the
     * constructor.
     */
    public boolean show() {
        return bindAd(activity);
    }

    private boolean bindAd(final Activity activity) {
        CmLogger.log("gamesdk_ExpressInterac", "bindAd");

        // With no rendered ad, the show is marked as pending and a load starts. false tells the
        // caller that nothing has been shown yet.
        if (expressAd == null || !rendered) {
            state = 2;
            loadAd();
            return false;
        }

        try {
            state = 1;
            // expressAd is not cleared here, so a show before the next load finishes displays the
            // same ad object again.
            expressAd.showInteractionExpressAd(activity);
            // Starts loading a replacement, which becomes expressAd when it arrives.
            loadAd();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Drops the activity, the loaded ads, the listener and the loader. expressAd itself is kept.
     */
    public void release() {
        activity = null;
        expressAdList.clear();

        interactionListener = null;
        ttAdNative = null;
    }

    public void reportEvent(byte eventType) {
        new EventReporter().report(sceneName, codeId, "", eventType,
                "模板插屏", sceneName,
                "模板插屏", "今日头条");
    }
}
