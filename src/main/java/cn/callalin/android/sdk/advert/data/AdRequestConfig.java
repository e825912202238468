package cn.callalin.android.sdk.advert.data;

import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * One ad request: the options and the size of the view that will show the ad.
 */
public class AdRequestConfig {
    private final AdOptions adOptions;
    private int adViewWidth;
    private int adViewHeight;

    public AdRequestConfig(AdOptions adOptions) {
        this.adOptions = adOptions;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public int getAdViewWidth() {
        return adViewWidth;
    }

    public void setAdViewWidth(int adViewWidth) {
        this.adViewWidth = adViewWidth;
    }

    public int getAdViewHeight() {
        return adViewHeight;
    }

    public void setAdViewHeight(int adViewHeight) {
        this.adViewHeight = adViewHeight;
    }
}
