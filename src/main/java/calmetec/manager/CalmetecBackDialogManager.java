/*
 * Offers a reward video dialog when the user leaves a page. preloadRewardAd has to run earlier. It
 * builds the ad options and preloads them, and marks the ad as loaded once the preload succeeds.
 * tryShowBackDialog later shows WzListDialog only when four things hold: the activity is alive,
 * the insurance tips dialog is not showing, a valid dialog config exists, and the preload
 * succeeded. Choosing exit finishes the activity at once. Choosing play shows the preloaded ad,
 * and its dismissal finishes the activity and reports the finished video in a background task.
 */
package calmetec.manager;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.calmetec.entity.WzListDialogConfig;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.DialogHelper;

import java.util.List;

import app.dialog.WzListDialog;
import app.hometab.WzConfigManager;
import api122.CouponApi;

public class CalmetecBackDialogManager {

    public static final String TAG = "CalmetecBackDialogManager";

    /**
     * The same ad space is used for the preload and for the later show, through rewardAdOptions.
     */
    private static final int rewardAdSpaceId = 360;

    /**
     * Only the preload callback sets this, and nothing resets it, so once true it stays true for
     * this instance.
     */
    private boolean rewardAdLoaded = false;

    /**
     * Stays null until preloadRewardAd gets past the config check. A null here makes
     * isRewardAdReady return false.
     */
    @Nullable
    private volatile AdOptions rewardAdOptions;

    public void preloadRewardAd() {
        // When there is no valid config, nothing is preloaded, so a later showBackDialog returns
        // false.
        if (!hasWzListDialogConfig()) {
            return;
        }
        rewardAdOptions = new AdOptions.Builder(rewardAdSpaceId).build();

        AdManager.getInstance().preload(rewardAdOptions, new AdListener() {
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> ads) {
                // This is the flag isRewardAdReady checks before the dialog may appear.
                rewardAdLoaded = true;
                Logger.d(TAG, "预加载激励视频成功");
            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onReceiveError(Throwable throwable) {
                Logger.e(TAG, "预加载激励视频失败");
            }
        });
    }

    /**
     * Returns true only when the dialog was handed off for display. A dead activity, a visible
     * insurance tips dialog, or a refusal from showBackDialog all give false.
     */
    public boolean tryShowBackDialog(FragmentActivity activity) {
        boolean showed = false;
        if (ContextUtils.isActivityAlive(activity)) {
            if (AdvertDialogManager.isCarInsuranceTipsShown()) {
                Logger.e(TAG, "needCalmetecBackAdvert isCarInsuranceTipsDialogShown = true");
            } else {
                showed = showBackDialog(activity);
            }
        }
        return showed;
    }

    private boolean hasWzListDialogConfig() {
        WzListDialogConfig wzListDialogConfig = WzConfigManager.getInstance().getWzListDialog();
        // The config is read fresh from WzConfigManager on every call, so a config removed after
        // preload also stops the show.
        if (wzListDialogConfig == null || !wzListDialogConfig.isValid()) {
            Logger.e(TAG, "没有文案配置不弹激励视频的dialog");
            return false;
        }
        return true;
    }

    private boolean isRewardAdReady() {
        if (rewardAdOptions == null) {
            Logger.e(TAG, "rewardAdOptions is null");
            return false;
        }
        if (!rewardAdLoaded) {
            Logger.e(TAG, "没有预加载 不播放激励视频");
            return false;
        }
        return true;
    }

    public boolean showBackDialog(final FragmentActivity activity) {
        // Both checks must pass: the config as it stands now and a completed preload.
        if (!hasWzListDialogConfig() || !isRewardAdReady()) {
            return false;
        }
        WzListDialog dialog = new WzListDialog();
        dialog.setConfig(WzConfigManager.getInstance().getWzListDialog());
        // 退出当前页面
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // prepareFinish runs before finish, in the same order the reward path uses.
                ActivityUtils.prepareFinish(activity);
                activity.finish();
            }
        });
        // 播放激励视频
        dialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the options built during preload, so the ad shown is the one that was
                // preloaded.
                AdManager.getInstance().show(activity, rewardAdOptions, new AdListener() {
                    @Override
                    public void onAdDismiss() {
                        // Skips finishing when the activity is already finishing. The report below
                        // still runs either way.
                        if (activity != null && !activity.isFinishing()) {
                            ActivityUtils.prepareFinish(activity);
                            activity.finish();
                        }
                        // The reward report is queued through execute rather than run inside the
                        // dismiss callback.
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                new CouponApi().reportRewardVideoFinish();
                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(List<AdItemHandler> ads) {

                    }

                    @Override
                    public void onLeaveApp() {

                    }

                    @Override
                    public void onReceiveError(Throwable throwable) {

                    }
                });
            }
        });
        // The dialog is shown under the tag "reward_video_dialog", and the method reports success
        // as soon as it is handed over.
        DialogHelper.showDialog(activity.getSupportFragmentManager(), dialog, "reward_video_dialog");
        return true;
    }
}
