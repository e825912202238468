/*
 * Shows native interstitial ads from TTAdSdk inside a container view supplied by the caller,
 * loading one ad per request into a queue. The constructor looks up the child views and sizes the
 * image from the screen width. setAdInfo stores the position id and report keys, then runs
 * resetAds and loadAd, whose listener adds loaded ads to the queue and calls showNextAd.
 * showNextAd fills the views from the first queued ad, registers click and show tracking, and
 * removes that ad; if the queue is empty it requests another ad. showAd only sets the container's
 * visibility from hasAd, while closing the ad hides the container and moves on to the next ad.
 */
package com.cmcm.cmgame.ad.tt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.util.ActivityTracker;
import com.cmcm.cmgame.util.AdConfig;
import com.cmcm.cmgame.util.AppContextHolder;
import imageloader.ImageLoader;
import stat.EventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏广告（头条）
 */
public class NativeInterstitialAd {
    /**
     * Used for screen metrics, dp conversion and image loading; release sets it to null.
     */
    private Activity activity;
    private String posId;
    private TTAdNative adNative;
    private AdSlot adSlot;

    // 广告
    private TTAdNative.NativeAdListener nativeAdListener;
    private TTAdNative.InteractionAdListener interactionListener;
    /**
     * Used as a first-in, first-out queue: loads add to the end, and showNextAd takes the entry at
     * index 0.
     */
    private List<TTNativeAd> nativeAds = new ArrayList<>();

    private ViewGroup container;
    /**
     * True while an ad is bound into the views; showContainer uses it to choose between showing
     * and hiding the container.
     */
    private boolean hasAd = false;

    private TextView titleView;
    private TextView descView;
    private ImageView logoView;
    private ImageView iconView;
    private ImageView adImageView;
    private Button downloadButton;
    private Button detailButton;
    private RelativeLayout closeArea;

    /**
     * Holds exactly one entry after construction, so hasAdPriority is always true.
     */
    private List<String> priorityList = new ArrayList<>();
    private int index = 0;
    /**
     * Counts consecutive load failures. It is reset after each loadAd request is sent and after
     * each ad is successfully bound.
     */
    private int retryCount = 0;
    private String adKey;
    private String reportId;
    private boolean canShowAd = true;
    /**
     * Makes the show report fire once per registered ad; registerAdView resets it for each new ad.
     */
    private boolean exposureReported = false;

    public NativeInterstitialAd(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
        // 初始化 ad 优先级
        this.initAdPriority();
        // Must run after container and activity are assigned, because the view lookups and
        // layoutViews use both.
        this.initViews();
    }

    public void setAdInfo(String posId, String adKey, String reportId) {
        this.posId = posId;
        this.adKey = adKey;
        this.reportId = reportId;
        // Changing the ad info drops queued ads and the cached slot, so the next request uses the
        // new posId.
        this.resetAds();
    }

    private boolean hasAdPriority() {
        return null != this.priorityList && !this.priorityList.isEmpty();
    }

    private void initAdPriority() {
        if (priorityList.isEmpty())
        {
            this.priorityList.add("key_ad_tt");
            Log.d("gamesdk_InterAD", "initAdPriority default ad：key_ad_tt");
        }
    }

    /**
     * 初始化 views
     */
    private void initViews() {

        adImageView = container.findViewById(R.ResourceIds.image_view_ad);
        iconView = container.findViewById(R.ResourceIds.icon_ad);
        titleView = container.findViewById(R.ResourceIds.ad_title);
        descView = container.findViewById(R.ResourceIds.text_ad);
        downloadButton = container.findViewById(R.ResourceIds.button_ad_download);
        detailButton = container.findViewById(R.ResourceIds.button_ad_detail);
        logoView = container.findViewById(R.ResourceIds.old_interaction_ad_logo);
        closeArea = container.findViewById(R.ResourceIds.close_button_area);
        // Uses INVISIBLE, which keeps the container's layout space, and immediately binds the next
        // queued ad or requests a new one.
        closeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (container != null) {
                    container.setVisibility(View.INVISIBLE);
                    showNextAd();
                    if (null != interactionListener) {
                    }
                }
            }
        });

        layoutViews();
    }

    private void layoutViews(){
        // 图片高度按屏幕宽度的比例计算
        int width = getScreenWidth();
        // Example: on a 1080 px wide screen, 1080 × 0.527 = 569.16, which truncates to a height of
        // 569 px.
        int height = (int) (width * 0.527);

        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) adImageView.getLayoutParams();
        imageViewParams.height = height;
        adImageView.setLayoutParams(imageViewParams);

        // logo 放在图片底边上方 30dp 处
        float logoOffset = ActivityTracker.dpToPx(activity, 30.0F);
        // Puts the logo 30 dp above the image's bottom edge; for example, if dpToPx returns 90.0
        // and the height is 569, the top margin is 479.
        int offset = (int) (height - logoOffset);
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        logoParams.topMargin = offset;
        logoView.setLayoutParams(logoParams);
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        //屏幕宽
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 清空缓存的广告并重新加载
     */
    public void resetAds() {
        // Clearing the queue and nulling adSlot makes loadAd rebuild the slot with the current
        // posId.
        this.nativeAds.clear();
        this.index = 0;
        this.adSlot = null;
        this.loadAd();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // An empty posId skips everything and leaves hasAd unchanged.
        if (!posId.isEmpty())
        {
            if (adNative == null || adSlot == null) {
                try {
                    adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getAppContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Asks for one ad per request, so each successful load adds a single ad to the
                // queue.
                adSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setNativeAdType(2)
                        .setImageAcceptedSize(720, 380)
                        .setRewardName("金币")   // 奖励的名称,
                        .setRewardAmount(3)       // 奖励的数量
                        .setAdCount(1)
                        .setUserID("user123")    // 用户id
                        .build();
                Log.d("gamesdk_InterAD", "initAd mTTPosId: " + posId);
            }
            // A new listener is created on every loadAd; showNextAd reuses the stored one for
            // follow-up requests.
            nativeAdListener = new TTAdNative.NativeAdListener() {

                @Override
                public void onError(int code, String message) {
                    Log.d("gamesdk_InterAD", message);
                    if (retryCount < 4)
                    {
                        // 失败重新拉取
                        retryCount++;
                        if (null != adNative) {
                            adNative.loadNativeAd(adSlot, nativeAdListener);
                        }
                    }
                    else {
                        hasAd = false;
                        reportEvent((byte) 21);
                    }
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> list) {
                    if (list != null && list.size() > 0) {
                        // New ads are appended, and the loop then logs every queued ad, not only
                        // the ones just loaded.
                        nativeAds.addAll(list);
                        for (TTNativeAd ad : nativeAds) {
                            Log.d("gamesdk_InterAD", "头条：" + "onNativeAdLoad mTTPosId: " + posId + " size: " + ad.getTitle());
                        }
                        // Binds right away, so a newly loaded ad replaces whatever the views
                        // currently show.
                        showNextAd();
                    } else {
                        // An empty result sets hasAd to false without retrying.
                        hasAd = false;
                    }
                }
            };
            if (null != adNative) {
                adNative.loadNativeAd(adSlot, nativeAdListener);
            }
            // Reset after the request is sent, so each loadAd call gets its own retry budget.
            retryCount = 0;
        }
    }

    private void registerAdView(TTNativeAd ad) {
        exposureReported = false;
        // The same list is passed as both the click views and the creative views, so taps on any
        // of these six views go through the SDK's click tracking.
        List<View> clickListener = new ArrayList<>();
        clickListener.add(adImageView);
        clickListener.add(downloadButton);
        clickListener.add(detailButton);
        clickListener.add(iconView);
        clickListener.add(titleView);
        clickListener.add(descView);
        ad.registerViewForInteraction(container, clickListener, clickListener, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        Log.d("gamesdk_InterAD", "onAdClicked");
                        String title = ad != null ? ad.getTitle() : "";
                        reportEvent((byte) 2, title);
                        AdConfig.reportAdAction(reportId, 5, 2);
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        Log.d("gamesdk_InterAD", "onAdCreativeClick");
                        String title = ad != null ? ad.getTitle() : "";
                        reportEvent((byte) 2, title);
                        AdConfig.reportAdAction(reportId, 5, 2);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        String title = ad != null ? ad.getTitle() : "";
                        // onAdShow can fire more than once for one ad; only the first call after
                        // registration sends reports.
                        if (!exposureReported) {
                            exposureReported = true;
                            Log.d("gamesdk_InterAD", "onAdShow mTTPosId: " + posId);
                            reportEvent((byte) 1, title);
                            AdConfig.reportAdAction(reportId, 5, 1);
                        } else {
                            Log.d("gamesdk_InterAD", "onAdShow and not report");
                        }
                    }
                }
        );
    }

    /**
     * Delegates to the two-argument overload with an empty title.
     */
    void reportEvent(byte status) {
        reportEvent(status, "");
    }

    // 头条插屏上报
    void reportEvent(byte status, String firstTitle) {
        EventReporter eventReporter = new EventReporter();
        // Sends adKey twice, together with posId, the ad title and the status.
        eventReporter.report(adKey, posId, firstTitle, status, "游戏内插屏", adKey, "插屏", "今日头条");
    }


    /**
     * 更新头条广告信息
     */
    private void bindAdData(TTNativeAd touTiaoAd) {
        // A null ad leaves the previously bound content in place.
        if (touTiaoAd == null) {
            return;
        }
        // Any exception while binding is only printed, so showNextAd still registers the ad and
        // removes it from the queue.
        try {
            Log.d("gamesdk_InterAD", "bindTouTiaoAd mTTPosId: " + posId);
            if (touTiaoAd.getIcon() != null && !TextUtils.isEmpty(touTiaoAd.getIcon().getImageUrl()))
            {
                ImageLoader.load(activity, touTiaoAd.getIcon().getImageUrl(), iconView);
            }

            if (touTiaoAd.getImageList() != null && touTiaoAd.getImageList().size() > 0 &&
                    !TextUtils.isEmpty(touTiaoAd.getImageList().get(0).getImageUrl())) {
                ImageLoader.load(activity, touTiaoAd.getImageList().get(0).getImageUrl(), adImageView);
            }
            descView.setText(touTiaoAd.getDescription());
            titleView.setText(touTiaoAd.getTitle());
            logoView.setImageBitmap(touTiaoAd.getAdLogo());
            // Interaction type 4 shows the download button; any other type shows the detail
            // button, so exactly one of the two is visible.
            if (touTiaoAd.getInteractionType() == 4) {
                downloadButton.setVisibility(View.VISIBLE);
                detailButton.setVisibility(View.GONE);
            } else {
                downloadButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示广告
     */
    public boolean showAd(Activity activity) {
        // Because priorityList is never empty, this always calls showContainer.
        return hasAdPriority()? showContainer(activity) : false;
    }

    private boolean showContainer(Activity activity) {
        // With no ad, the container is set to GONE and status 4 is reported; the return value is
        // hasAd.
        container.setVisibility(hasAd ? View.VISIBLE : View.GONE);

        if (!hasAd) reportEvent((byte) 4);
        return hasAd;
    }

    /**
     * 隐藏广告 点击按钮调用
     */
    public boolean hideAd() {
        boolean result = false;
        // Acts only when the container is visible, so calling it again while hidden does not move
        // the queue forward a second time.
        if (container != null && container.getVisibility() == View.VISIBLE) {
            result = true;
            container.setVisibility(View.INVISIBLE);
            showNextAd();
            if (null != interactionListener) {
            }
        }
        return result;
    }

    /**
     * 展示下个广告
     */
    private void showNextAd() {
        // Exceptions are only printed; hasAd may already have been set to true by then.
        try {
            if (nativeAds != null && nativeAds.size() > 0)
            {
                hasAd = true;
                TTNativeAd ad = nativeAds.get(0);
                bindAdData(ad);
                registerAdView(ad);
                nativeAds.remove(ad);
                // A successful bind resets the retry count.
                retryCount = 0;
            } else {
                hasAd = false;
                // Reuses the existing native, slot and listener when all three are set; otherwise
                // it falls back to a full loadAd, for example before the first load or after
                // release.
                if (null != adNative && null != adSlot && null != nativeAdListener) {
                    adNative.loadNativeAd(adSlot, nativeAdListener);
                    retryCount = 0;
                } else {
                    this.loadAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the container, views and queued ads, so a later close or hideAd goes through loadAd,
     * which creates the native and slot again.
     */
    public void release() {
        this.activity = null;
        this.adSlot = null;
        this.adNative = null;
        this.nativeAdListener = null;
        this.interactionListener = null;
    }
}
