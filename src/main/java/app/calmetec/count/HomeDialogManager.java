/*
 * Drives the home-screen popup. show2 reports the page to HeartBeat and first asks the ad SDK for
 * a reward video ad; only when that ad reports an error does it fall back to a hand-configured
 * dialog. The fallback runs at most once per calendar day and fetches CustomAdvertData through
 * ApiExecutor. It then loads the image with Glide and checks that the activity is alive, on the
 * home tab and under the advert's show limit. When all checks pass, it records the show time and
 * posts a CustomAdDialog. The shown count and the last show time live in CalmetecPrefs.
 */
package app.calmetec.count;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.views.CustomAdDialog;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;
import cn.callalin.xiaomi.android.wz.home.model.CustomAdvertData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import java.util.Date;
import java.util.List;

import app.heartbeat.HeartBeat;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import home.api.CustomAdApi;
import com.bumptech.glide.request.target.Target;
import calmetec.manager.AdDisplayHelper;

public class HomeDialogManager {
    private static final String TAG = "HomeDialogManager";

    public static void show2(HomeActivity homeActivity) {
        // The page is reported before the ad request, whether or not any advert appears.
        HeartBeat.getInstance().triggerPage(0, null, homeActivity);

        loadAd(homeActivity);
    }

    /**
     * 加载广告
     */
    private static void loadAd(HomeActivity homeActivity) {
        AdDisplayHelper.showRewardVideoAdWithCallback(homeActivity, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                // A loaded video ad is only logged, and the custom dialog is not requested in this
                // case.
                Logger.d(TAG, "onAdLoaded size = " + (adItemHandlers != null ? adItemHandlers.size() : 0));
            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onReceiveError(Throwable throwable) {
                Logger.d(TAG, "onReceiveError throwable = " + throwable);
                // Only an error from the video ad leads to the hand-configured dialog.
                fetchCustomAdvert(homeActivity);
            }

            @Override
            public void onLeaveApp() {
            }
        });
    }

    /**
     * 加载手动配置弹窗广告
     */
    private static void fetchCustomAdvert(final HomeActivity homeActivity) {
        // The gate reads the time saved when a dialog was actually shown. A day whose fetches
        // failed or whose display was skipped can therefore try again on the next call.
        if (!isNotShownToday()) {
            return;
        }

        ApiExecutor.execute(new ApiCallback() {
            @Override
            public void onApiStarted() {

            }

            @Override
            public Object request() throws Exception {
                // The failure and finish callbacks are empty, so a fetch that fails shows nothing.
                return fetchCustomAdvertData();
            }

            @Override
            public void onApiSuccess(Object data) {
                showAdvert((CustomAdvertData) data);
            }

            @Override
            public void onApiFailure(Exception exception) {

            }

            @Override
            public void onApiFinished() {

            }

            public CustomAdvertData fetchCustomAdvertData() throws Exception {
                CustomAdApi api = new CustomAdApi();
                return api.fetchHomeDialogAd();
            }

            public void showAdvert(CustomAdvertData advert) {
                performShowCustomAdvert(homeActivity, advert);
            }
        });
    }

    /**
     * 展示手动配置弹窗广告
     */
    private static void performShowCustomAdvert(final HomeActivity homeActivity, final CustomAdvertData data) {
        // A null advert ends the flow before any image is loaded.
        if (data == null) {
            return;
        }
        Glide.with(CallalinConfig.getContext())
                .asDrawable() // load image as drawable
                .load(data.getImg())
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Logger.e(TAG, "performShowCustomAdvert load image failed, " + e);
                        // Returning false leaves the failure to Glide's default handling, and no
                        // dialog is shown.
                        return false;
                    }

                    // The checks run in this order so that checkMaxShownCount, which increments
                    // the stored count, runs only after every other condition has passed. Moving
                    // it earlier would count displays that never happen.
                    @WorkerThread
                    @Override
                    public boolean onResourceReady(final Drawable resource, Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (resource == null) {
                            Logger.e(TAG, "performShowCustomAdvert: respurce is null");
                            return false;
                        }

                        if (!ContextUtils.isActivityAlive(homeActivity)) {
                            Logger.e(TAG, "performShowCustomAdvert: homeActivity is invalid");
                            return false;
                        }
                        if (!homeActivity.isOnHomeTab()) {
                            Logger.e(TAG, "performShowCustomAdvert: isCanDisplayCustomAdvert is false");
                            return false;
                        }
                        if (!checkMaxShownCount(data)) {
                            Logger.e(TAG, "performShowCustomAdvert: checkMaxShownCount is false");
                            return false;
                        }
                        // The time is saved before the dialog is posted, so isNotShownToday blocks
                        // further custom dialogs for the rest of the day.
                        CalmetecPrefs.saveLastCustomAdvertTime();
                        // The dialog is built inside a posted Runnable because this callback is
                        // marked as running on a worker thread, and views must not be created and
                        // shown from there.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                final CustomAdDialog advertDialog =
                                        new CustomAdDialog(homeActivity, resource, data.getProtocol());
                                advertDialog.show();
                            }
                        });
                        // Returning true tells Glide that the resource was handled here.
                        return true;
                    }
                })
                .submit();
    }

    /**
     * 检查该广告是否超出最大展示限制
     *
     * @return 广告是否符合展示条件
     */
    private static boolean checkMaxShownCount(CustomAdvertData data) {
        // The stored value is parsed as an id and a count separated by a comma. If the id matches
        // and the count is at or above maxCount, the advert is rejected. If the id matches and the
        // count is below the limit, count+1 is saved and the advert is accepted. A different id
        // restarts the count at 1. For example, with "5,2" stored, advert 5 with maxCount 3 saves
        // a count of 3 and shows, and the next attempt is rejected because 3 >= 3.
        String shownCount = CalmetecPrefs.getCustomAdvertShownCount();
        if (!TextUtils.isEmpty(shownCount)) {
            try {
                String[] strArray = shownCount.split(",");
                int id = Integer.parseInt(strArray[0]);
                int count = Integer.parseInt(strArray[1]);
                if (id == data.getId() && count >= data.getMaxCount()) {
                    Logger.d(TAG, "performShowCustomAdvert shownCount " +
                            "is max, maxCount = " + data.getMaxCount());
                    return false;
                } else if (id == data.getId()) {
                    CalmetecPrefs.saveCustomAdvertShownCount(data.getId(), ++count);
                } else {
                    CalmetecPrefs.saveCustomAdvertShownCount(data.getId(), 1);
                }
            } catch (Exception e) {
                // A malformed stored value is only logged and left unchanged, and the method still
                // returns true, so the advert is shown.
                Logger.d(TAG, "exception=" + e);
            }
        } else {
            // 首次展示广告
            CalmetecPrefs.saveCustomAdvertShownCount(data.getId(), 1);
        }
        return true;
    }

    /**
     * 当日未展示过
     */
    private static boolean isNotShownToday() {
        // Returns true when the saved time falls on a different calendar day from now, which
        // allows one display per day.
        Date lastShownTime = new Date(CalmetecPrefs.getLastCustomAdvertTime());
        return !DateUtils.isSameDay(new Date(), lastShownTime);
    }
}
