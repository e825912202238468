package cn.callalin.android.sdk.advert.ad;

import android.view.View;

/**
 * Options of a splash ad: how long to wait for it and what shows under it.
 */
public class AdOptionsStartupImpl extends AdOptions {
    private static final int DEFAULT_MAX_LOADING_MS = 3000;
    private int defaultBottomImageId;

    public AdOptionsStartupImpl(int adId) {
        super(adId);
    }

    /**
     * Longest wait for the splash image; the timeout of the options when one was set.
     */
    public int getMaxDataLoadingTimeMs() {
        return getTimeout() > 0 ? (int) getTimeout() : DEFAULT_MAX_LOADING_MS;
    }

    public View getBottomView() {
        return null;
    }

    public int getDefaultBottomImageId() {
        return defaultBottomImageId;
    }

    /**
     * The drawable shown in the bottom bar under the splash image.
     */
    public void setDefaultBottomImageId(int defaultBottomImageId) {
        this.defaultBottomImageId = defaultBottomImageId;
    }

    public int getBottomViewMaxHeightInDp() {
        return 0;
    }
}
