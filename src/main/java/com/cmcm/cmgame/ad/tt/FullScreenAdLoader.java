/*
 * Loads and shows a full-screen video ad from TTAdSdk inside an H5GameActivity and reports what
 * happens during playback. loadAd creates the TTAdNative on first use and reuses the AdSlot while
 * the pid stays the same. It records codeId, gameId and reportId, then sends an asynchronous
 * request. The load callback stores the ad and attaches a listener that sends each playback event
 * through reportEvent and AdConfig.reportAdAction. showAd plays the stored ad only after that
 * callback has run; otherwise it reports status 4.
 */
package com.cmcm.cmgame.ad.tt;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.util.AdConfig;
import com.cmcm.cmgame.util.AppContextHolder;
import stat.EventReporter;

public class FullScreenAdLoader {

    private TTAdNative adNative;
    /**
     * Set only by the load callback and not cleared after showing, so showAd keeps using this ad
     * until a later load replaces it or release clears it.
     */
    private TTFullScreenVideoAd fullScreenAd = null;
    private H5GameActivity activity = null;
    private AdSlot adSlot;
    private String codeId = "";
    private String gameId = "";
    private String reportId;

    private static String LOG_TAG = "gamesdk_FullScreen";

    public FullScreenAdLoader(H5GameActivity activity) {
        this.activity = activity;
    }


    public void loadAd(String pid, String gameId, String reportId) {

        // An empty pid returns before any field changes, so the previous codeId, gameId and
        // reportId stay in force.
        if (pid.isEmpty()) return;
        if (null == adNative) {
            // If this yields null the method returns without loading, and the next call tries to
            // create the native again.
            adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getAppContext());
            if (null == adNative) return;
        }

        // Example: loadAd("a") then loadAd("a") reuses the slot, while a following loadAd("b")
        // builds a new one because codeId "a" differs from "b".
        if (null == adSlot || !codeId.equals(pid)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(pid)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920) // 图像大小px
                    .setOrientation(1) //视频播放方向
                    .build();
        }
        codeId = pid;
        this.gameId = gameId;
        this.reportId = reportId;

        // The callbacks below read reportId, codeId and gameId when each event fires, not when the
        // request is made, so a later loadAd changes what an earlier ad reports.
        adNative.loadFullScreenVideoAd(adSlot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d(LOG_TAG, "Show prize diaLog : " + code + ":" + message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        Log.d(LOG_TAG, "FullVideoAd loaded");
                        // Replaces any earlier ad; only the most recently loaded one can be shown.
                        fullScreenAd = ad;
                        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            boolean videoCompleted = false;

                            @Override
                            public void onAdShow() {
                                videoCompleted = false;
                                Log.d(LOG_TAG, "FullVideoAd show");
                                reportEvent((byte) 1);
                                AdConfig.reportAdAction(FullScreenAdLoader.this.reportId, 4, 1);
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.d(LOG_TAG, "FullVideoAd bar click");
                                reportEvent((byte) 2);
                                AdConfig.reportAdAction(FullScreenAdLoader.this.reportId, 4, 2);
                            }

                            @Override
                            public void onAdClose() {
                                Log.d(LOG_TAG, "FullVideoAd close");
                                reportEvent((byte) 20);
                                AdConfig.reportAdAction(FullScreenAdLoader.this.reportId, 4, 3);
                            }

                            @Override
                            public void onVideoComplete() {
                                videoCompleted = true;
                                Log.d(LOG_TAG, "FullVideoAd complete");
                                reportEvent((byte) 22);
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.d(LOG_TAG, "FullVideoAd skipped");
                                reportEvent((byte) 25);
                                AdConfig.reportAdAction(FullScreenAdLoader.this.reportId, 4, 4);
                            }
                        });
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        Log.d(LOG_TAG, "FullVideoAd video cached");
                    }
                });
    }

    /**
     * Creates a new reporter for every event and sends the current codeId and gameId with the
     * given status; gameId is passed twice.
     */
    public void reportEvent(byte status) {
        EventReporter eventReporter = new EventReporter();
        eventReporter.report("key_ad_tt", this.codeId, this.gameId, status, "游戏内全屏视频", gameId, "全屏视频", "今日头条");
    }

    /**
     * Returns true only when an ad has loaded and an activity is held; true means the SDK was
     * asked to show the ad, not that playback succeeded.
     */
    public boolean showAd() {
        boolean result = false;
        if (fullScreenAd != null && activity != null) {
            result = true;
            fullScreenAd.showFullScreenVideoAd(activity);
        } else {
            reportEvent((byte) 4);
        }
        return result;
    }


    /**
     * Only the constructor sets activity, so after release showAd always returns false and reports
     * 4, even though loadAd can still create a new native and slot.
     */
    public void release() {
        activity = null;
        adSlot = null;
        adNative = null;
        fullScreenAd = null;
    }
}
