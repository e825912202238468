/*
 * Loads template banner ads and places the rendered view into a container the caller sets.
 * loadBannerAd records the code id, scene and position and requests one ad; the load callback
 * attaches the shared listeners and renders it, and onRenderSuccess keeps the rendered view. show
 * binds that view into the container. If nothing is rendered yet, show sets state to 2 and loads,
 * and the render callback binds the view once it is ready. Each bind loads another ad, so a fresh
 * view is ready for the next show.
 */
package com.cmcm.cmgame.ad.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.Iterator;
import java.util.List;

public class ExpressBannerAd {

    String codeId;
    private TTAdNative ttAdNative;
    private Activity activity;
    private AdSlot adSlot;
    private int state = 3; //1 : 展示； 2：等待中，准备展示；3：隐藏
    private ViewGroup container;
    private String positionName;
    private String sceneName;

    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    private List<TTNativeExpressAd> expressAdList = new ArrayList<>();
    /**
     * Latest rendered ad view. Each new render replaces it, and every bind uses it until then.
     */
    private View expressView;

    /**
     * Set from the constructor's activity to 142 by 121 dp in pixels. The ad request does not use
     * these fields.
     */
    public int width;
    public int height;

    public ExpressBannerAd(Activity activity) {
        //默认会这个尺寸
        width = (int) ActivityTracker.dpToPx(activity, 142);
        height = (int) ActivityTracker.dpToPx(activity, 121);

        this.activity = activity;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Reuses the code id, scene and position from the last loadBannerAd. Before that, codeId is
     * null and the call returns early.
     */
    public void loadAd() {
        loadBannerAd(codeId, sceneName, positionName);
    }

    public void loadBannerAd(String codeId, final String sceneName, final String positionName) {
        if (TextUtils.isEmpty(codeId)) {
            Log.d("gamesdk_ExpressBanner", "loadBannerAd codeId is empty");
            return;
        }
        Log.d("gamesdk_ExpressBanner", "loadBannerAd mNativeBannerId:" + codeId);

        // Falls back to a width of 320 and a height of 0 when there is no banner config.
        int width = 320;
        int height = 0; //默认是0
        if (GameConfig.getBannerConfig() != null) {
            width = GameConfig.getBannerConfig().getWidth();
            height = GameConfig.getBannerConfig().getHeight();
        }

        // The slot is rebuilt only on the first load or when the code id changes, so a new size in
        // the config takes effect only then.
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
                // If creation fails, ttAdNative stays null, this load is skipped and the next load
                // tries again.
                ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (ttAdNative != null) {
            ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.d("gamesdk_ExpressBanner", "loadExpressBannerAd  onError - " + s);
                    reportEvent((byte) 21);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list.isEmpty()) return;

                    expressAdList.addAll(list);
                    CmLogger.log("gamesdk_ExpressBanner", "load success express banner : " + list.size());

                    setListeners(list);

                    // Only the first ad is rendered. The removal changes only the callback's list;
                    // expressAdList still holds every loaded ad.
                    list.get(0).render();
                    list.remove(0);
                }
            });
        }

    }

    private void setListeners(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) return;

        if (interactionListener == null) {
            initListener();
        }

        // One dislike callback is shared by every ad in the batch and empties the container when a
        // reason is selected.
        TTAdDislike.DislikeInteractionCallback dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                CmLogger.log("gamesdk_ExpressBanner", "express banner dislike:" + s);
                container.removeAllViews();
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
                CmLogger.log("gamesdk_ExpressBanner", "express banner onRenderFail:" + i + ":" + s);
            }

            // The rendered size is ignored. A render that finishes while a show is waiting (state
            // 2) is bound at once; otherwise the view waits for the next show.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                expressView = view;
                if (state == 2) {
                    bindAd(activity);
                }
            }
        };
    }

    /**
     * Without a container nothing changes, including state.
     */
    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
            state = 3;
        }
    }

    public boolean show() {
        if (container == null) {
            return false;
        }

        return bindAd(activity);
    }

    private boolean bindAd(final Activity activity) {
        if (container == null) {
            state = 3;
            return false;
        }

        // No rendered view yet, so the show is marked as pending and a load starts.
        // onRenderSuccess binds the view later, and the caller gets false now.
        if (expressView == null) {
            state = 2;
            loadAd();
            return false;
        }

        try {
            state = 1;
            // Clearing first removes any earlier banner, including this same view, so addView
            // never receives a view that still has a parent.
            container.removeAllViews();
            container.addView(expressView);
            container.setVisibility(View.VISIBLE);
            destroyUnusedAds();
            // Prefetches the next ad. Its render replaces expressView, but with state at 1 it is
            // not bound until the next show.
            loadAd();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void destroyUnusedAds() {
        Iterator<TTNativeExpressAd> it = expressAdList.iterator();
        while (it.hasNext()) {
            TTNativeExpressAd ad = it.next();
            if (ad.getExpressAdView() != expressView) {
                ad.destroy();
                it.remove();
            }
        }
    }

    /**
     * Drops the activity, the loaded ads, the listener and the loader. container and expressView
     * are kept.
     */
    public void release() {
        activity = null;
        for (TTNativeExpressAd ad : expressAdList) {
            ad.destroy();
        }
        expressAdList.clear();

        interactionListener = null;
        ttAdNative = null;
    }

    /**
     * Each event carries the scene, the code id, an empty title and fixed labels.
     */
    public void reportEvent(byte eventType) {
        new EventReporter().report(sceneName, codeId, "", eventType,
                "模板banner", sceneName,
                "模板banner", "今日头条");
    }
}
