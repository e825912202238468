/*
 * Base event carrying an ad view's inner id with the ad and item it concerns. All three are fixed
 * at construction, and the boolean is passed up to Event.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public abstract class EventAd extends Event {
    protected final int adViewInnerId;
    private final Ad ad;
    private final AdItem adItem;

    public EventAd(boolean isDispatchToOriginal, int adViewInnerId, Ad ad, AdItem adItem) {
        super(isDispatchToOriginal);
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.adItem = adItem;
    }

    public Ad getAd() {
        return ad;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public int getAdViewInnerId() {
        return adViewInnerId;
    }
}
