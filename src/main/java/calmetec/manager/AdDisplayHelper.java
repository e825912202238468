/*
 * Static shortcuts that build AdOptions for fixed ad spaces and pass them to AdManager. Reward
 * video shows are posted to run after loadDelayMillis on the captured activity. Banner and
 * interstitial loads report back only through the listener passed in. The overlay load fills a
 * supplied AdView, which is then placed into a container.
 */
package calmetec.manager;

import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdOptionsStartupImpl;
import cn.callalin.android.sdk.advert.ad.AdView;

/**
 * 广告展示助手
 */
public class AdDisplayHelper {
    private static final int rewardVideoSpaceId = 124;
    private static final int bannerSpaceId = 50;
    private static final int overlayAdSpaceId = 52;
    private static final int fullscreenAdSpaceId = 145;
    /**
     * Both banner calls pass 1.0F / 0.82F, about 1.22, to setAspectRatio. The field is public so
     * callers can size views with the same value.
     */
    public static final float bannerHeightRatio = 0.82F;
    /**
     * Delay in milliseconds before either reward video show runs.
     */
    private static final long loadDelayMillis = 1000;

    private AdDisplayHelper() {
    }

    /**
     * 展示激励视频
     */
    public static void showRewardVideoAd(final CallalinActivity activity) {
        // The activity is captured and used a second later, so the show is skipped if it is
        // finishing by then.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                AdOptions.Builder opt = new AdOptions.Builder(rewardVideoSpaceId);
                // No listener is passed here, so the caller gets no ad events.
                // showRewardVideoAdWithCallback covers that case.
                AdManager.getInstance().showInActivity(activity, opt.build(), null);
            }
        }, loadDelayMillis);
    }

    public static void showRewardVideoAdWithCallback(final CallalinActivity activity, final AdListener adListener) {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                AdOptions.Builder opt = new AdOptions.Builder(rewardVideoSpaceId);
                AdManager.getInstance().showInActivity(activity, opt.build(), adListener);
            }
        }, loadDelayMillis);
    }

    /**
     * 展示banner广告
     *
     * @param adListener 广告回调
     */
    public static void loadBannerAd(AdDataListener adListener) {
        // Same space and ratio as loadBannerAdInto. The difference is that this one returns
        // through a load listener instead of filling a view.
        AdOptions.Builder opt = new AdOptions.Builder(bannerSpaceId).setAspectRatio(1.0F / bannerHeightRatio);
        AdManager.getInstance().load(opt.build(), adListener);
    }

    public static void loadBannerAdInto(AdView adView, AdListener adListener) {
        AdOptions.Builder opt = new AdOptions.Builder(bannerSpaceId).setAspectRatio(1.0F / bannerHeightRatio);
        AdManager.getInstance().loadIntoView(adView, opt.build(), adListener);
    }

    /**
     * 加载浮窗广告
     */
    public static void showOverlayAd(AdView adView, int defaultImageId, int bottomImageId, FrameLayout container, AdListener adListener) {
        AdOptions.Builder opt = new AdOptions.Builder(overlayAdSpaceId).setStyle(AdOptions.Style.STARTUP);
        // The container is emptied and the ad view added right after the load starts, not when the
        // listener reports that the ad loaded.
        opt.setDisplayDuration(4000);
        AdOptionsStartupImpl options = (AdOptionsStartupImpl) opt.build();
        options.setDefaultImageId(defaultImageId);
        options.setDefaultBottomImageId(bottomImageId);
        AdManager.getInstance().loadIntoView(adView, options, adListener);

        container.removeAllViews();
        container.addView(adView);
    }

    /**
     * 加载插屏图片
     */
    public static void loadInterstitialAd(AdDataListener adListener) {
        // Uses the full-screen ad space and only loads. Showing the result is left to the
        // listener.
        AdOptions.Builder opt = new AdOptions.Builder(fullscreenAdSpaceId);
        AdManager.getInstance().load(opt.build(), adListener);
    }
}
