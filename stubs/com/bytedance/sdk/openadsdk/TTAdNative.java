// Stand-in for the ByteDance Pangle (Toutiao) ad SDK com.bytedance.sdk.openadsdk: it has no ads, so loads report an error and nothing is shown.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {
    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "no ad (stand-in SDK)";

    public interface NativeAdListener {
        void onError(int code, String message);
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface InteractionAdListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }


    public void loadNativeAd(AdSlot slot, NativeAdListener listener) { listener.onError(NO_AD, NO_AD_MSG); }
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) { listener.onError(NO_AD, NO_AD_MSG); }
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) { listener.onError(NO_AD, NO_AD_MSG); }
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) { listener.onError(NO_AD, NO_AD_MSG); }
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) { listener.onError(NO_AD, NO_AD_MSG); }
    public void loadSplashAd(AdSlot slot, SplashAdListener listener) { listener.onError(NO_AD, NO_AD_MSG); }
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) { listener.onError(NO_AD, NO_AD_MSG); }
}
