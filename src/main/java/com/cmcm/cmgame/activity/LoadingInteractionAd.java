/*
 * Shows a native ad card inside a container the caller supplies, then hides it when a countdown
 * ends. The constructor starts a load right away, and each successful load adds its ads to adList.
 * On show, the card is inflated once, and bindAd takes the oldest queued ad, fills the views,
 * attaches the card to the container and at once loads a replacement. Each bind restarts a
 * CountDownTimer that hides and detaches the card when it runs out. release tears the views down,
 * so the next show inflates them again. Click and impression callbacks report through reportEvent
 * and AdConfig.report, using the scene and key from the latest show.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.util.AdConfig;
import com.cmcm.cmgame.util.AppContextHolder;
import imageloader.ImageLoader;
import stat.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class LoadingInteractionAd {

    /**
     * Ad slot code id, fixed at construction and sent with every reported event.
     */
    String codeId;
    private TTAdNative ttAdNative;
    private Activity activity;
    private AdSlot adSlot;

    /**
     * Created on the first bind and reused by later binds. release sets it back to null, so the
     * countdown length is read from config again after a release.
     */
    private CountDownTimer countDownTimer;

    View loadingView;
    FrameLayout adImageLayout;
    LinearLayout adTitleLayout;
    ImageView adImageView;
    TextView adTitleView;
    TextView adDescView;
    TextView autoCloseTipView;
    ImageView adLogoView;

    private ViewGroup container;
    /**
     * Queue of ads that are loaded but not yet shown. The load callback fills it, and bindAd
     * consumes it from index 0.
     */
    private List<TTNativeAd> adList = new ArrayList<>();
    /**
     * Title of the ad bound most recently, sent with every report. It stays null until the first
     * successful bind.
     */
    private String adTitle;
    private String sceneName;
    private String reportKey;

    public LoadingInteractionAd(String codeId) {
        this.codeId = codeId;

        // Loading at construction means an ad is usually queued by the time show is first called.
        loadAd();
    }

    /**
     * Builds the slot and the native loader on first use and reuses them after that. Each call
     * asks for one more ad, which the callback adds to adList.
     */
    public void loadAd() {
        Log.d("gamesdk_ttNativeAd", "loadNativeAd mCodeId:" + codeId);
        if (adSlot == null) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(720, 380)
                    .setNativeAdType(2)
                    .setAdCount(1)
                    .setUserID("user123")
                    .build();
        }

        if (ttAdNative == null) {
            try {
                // If creating the loader throws, ttAdNative stays null and this call loads
                // nothing. The next call tries again.
                ttAdNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (ttAdNative != null) {
            ttAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

                @Override
                public void onError(int i, String s) {
                    Log.d("gamesdk_ttNativeAd",
                            "loadNativeAd onError code: " + i + " onError: " + s);

                    // A failed load is reported with event type 21 and leaves the queue unchanged.
                    reportEvent((byte) 21);
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> list) {
                    // An empty result leaves the queue as it was. The next bindAd that finds the
                    // queue empty starts another load.
                    if (list.isEmpty()) return;

                    for (TTNativeAd nativeAd : list) {
                        Log.d("gamesdk_ttNativeAd",
                                "loadNativeAd onNativeAdLoad title:" + nativeAd.getTitle()
                                        + " imageMode: " + nativeAd.getImageMode());

                    }
                    adList.addAll(list);
                }
            });
        }
    }

    /**
     * Detaches the card and drops every view and activity reference. Ads already loaded into
     * adList are kept for a later show.
     */
    public void release() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            // container is only touched when loadingView exists, because show sets both together.
            container.setVisibility(View.GONE);
            container.removeView(loadingView);

            adImageLayout = null;
            adTitleLayout = null;
            adImageView = null;
            adTitleView = null;
            adDescView = null;
            autoCloseTipView = null;
            adLogoView = null;
            container = null;
            loadingView = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        activity = null;
    }

    /**
     * Stores the activity, container and reporting names for later use by the timer and the
     * callbacks. Returns whether an ad was actually shown.
     */
    public boolean show(Activity activity, ViewGroup container, String sceneName, String key) {
        this.activity = activity;
        this.container = container;

        this.sceneName = sceneName;
        this.reportKey = key;

        // The card is inflated with the first activity and reused for later shows until release
        // clears loadingView.
        if (loadingView == null) {
            initViews(this.activity);
        }

        return bindAd(this.activity, this.container);
    }

    private void initViews(Activity activity) {
        loadingView = LayoutInflater.from(activity).inflate(R.layout.cmgame_sdk_loading_interaction_ad_layout, null, false);
        adImageLayout = loadingView.findViewById(R.ResourceIds.ad_image_lay);
        adTitleLayout = loadingView.findViewById(R.ResourceIds.ad_title_lay);
        adImageView = loadingView.findViewById(R.ResourceIds.image_view_ad);
        adTitleView = loadingView.findViewById(R.ResourceIds.ad_title);
        adDescView = loadingView.findViewById(R.ResourceIds.ad_desc);
        autoCloseTipView = loadingView.findViewById(R.ResourceIds.auto_close_tip);
        adLogoView = loadingView.findViewById(R.ResourceIds.ad_logo);
    }

    private boolean bindAd(Activity activity, final ViewGroup container) {
        // With nothing queued, the card is hidden and a load is started so that a later show can
        // succeed.
        if (adList.isEmpty()) {
            //重新回去拉取广告
            Log.d("gamesdk_ttNativeAd", "bindAd ad is empty");

            loadAd();

            loadingView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            return false;
        }

        try {
            Log.d("gamesdk_ttNativeAd", "bindAd showAd");

            // Starting the timer here means every successful bind restarts the auto-close
            // countdown from its full length.
            startCountDown();

            // The ad is dropped before its data is copied, so each queued ad is shown at most
            // once, even if binding it fails.
            TTNativeAd adBean = adList.remove(0);
            // Only the first image of the ad is used. An ad with no images throws here, and bindAd
            // returns false.
            ImageLoader.load(activity, adBean.getImageList().get(0).getImageUrl(), adImageView);

            adTitle = adBean.getTitle();
            adTitleView.setText("[" + adTitle + "]");
            adDescView.setText(adBean.getDescription());

            adLogoView.setImageBitmap(adBean.getAdLogo());

            // The same two views are passed to registerViewForInteraction as both the click views
            // and the creative views.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(adImageLayout);
            clickViewList.add(adTitleLayout);

            loadingView.setVisibility(View.VISIBLE);
            // The card may still be attached from an earlier show, and a view that already has a
            // parent cannot be added again. Removing it first avoids that and places it on top of
            // the container.
            container.removeView(loadingView);
            container.addView(loadingView);
            container.setVisibility(View.VISIBLE);

            adBean.registerViewForInteraction(container, clickViewList, clickViewList,
                    new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            Log.d("gamesdk_ttNativeAd", "bindAd onAdClicked");

                            // Both click callbacks report the same event type and the same
                            // AdConfig values.
                            reportEvent((byte) 2);
                            AdConfig.report(reportKey, 6, 2);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            Log.d("gamesdk_ttNativeAd", "bindAd onAdCreativeClick");

                            reportEvent((byte) 2);
                            AdConfig.report(reportKey, 6, 2);
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            Log.d("gamesdk_ttNativeAd", "bindAd onAdShow");

                            reportEvent((byte) 1);
                            AdConfig.report(reportKey, 6, 1);
                        }
                    });

            // Refills the queue with one more ad for the next show.
            loadAd();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // Countdown length in seconds from the scene config, with 5 as the default. It is read
            // only when the timer is created.
            int timeInt = AdConfig.getInt(sceneName,
                    "loading_ad_countdown_time", 5);
            // Ticks every 500 ms so that the number on screen changes close to each whole second.
            countDownTimer = new CountDownTimer(timeInt * 1000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds the remaining seconds down, and the text shows that value plus one.
                    // With 4700 ms left this gives 4 and the text shows 5, so a 5 second timer
                    // starts by showing 5.
                    int countdown = (int) (millisUntilFinished / 1000);
                    autoCloseTipView.setText(activity.getString(R.string.business_interstitial_countdown_pattern, countdown + 1));
                }

                @Override
                public void onFinish() {
                    Log.d("gamesdk_ttNativeAd", "startCountDown onFinish");

                    // The card is hidden and detached but kept, so the next show reuses it without
                    // inflating it again.
                    loadingView.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                    container.removeView(loadingView);
                }
            };
        }

        // Calling start on an existing timer restarts it from its full length.
        countDownTimer.start();
    }

    /**
     * Sends one event with the scene, the code id, the current ad title and fixed labels.
     */
    public void reportEvent(byte eventType) {
        new EventReporter().report(sceneName, codeId, adTitle, eventType,
                "开屏大卡", "开屏大卡",
                "大卡", "今日头条");
    }
}
