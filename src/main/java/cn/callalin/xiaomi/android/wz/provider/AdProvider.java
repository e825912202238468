package cn.callalin.xiaomi.android.wz.provider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * Blocking ad loads for background threads: the ad items of one ad slot, or an empty list when the
 * slot fails or does not answer in time.
 */
public class AdProvider {

    private static final String TAG = "AdProvider";
    private static final long TIMEOUT_MILLIS = 10 * 1000L;

    /** Kind of an ad row of the older home list. */
    public enum AdType {
    }

    private AdProvider() {
    }

    public static List<AdItemHandler> loadAds(final int adId) {
        final List<AdItemHandler> result = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        AdManager.getInstance().loadAd(new AdOptions.Builder(adId).build(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                if (adItemHandlers != null) {
                    synchronized (result) {
                        result.addAll(adItemHandlers);
                    }
                }
                latch.countDown();
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                Logger.w(TAG, "ad " + adId + " failed: " + throwable);
                latch.countDown();
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }
        });
        try {
            latch.await(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (result) {
            return new ArrayList<>(result);
        }
    }
}
