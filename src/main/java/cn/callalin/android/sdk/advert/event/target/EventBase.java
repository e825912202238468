/*
 * Abstract event tying an ad view id to an ad and an ad item, all final. Subclasses decide through
 * the intercepted argument whether Event registers their class with the interceptor handler.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public abstract class EventBase extends Event {

    /**
     * Protected so subclasses can read the id directly.
     */
    protected final int adViewInnerId;
    private final Ad ad;
    private final AdItem adItem;

    public EventBase(boolean intercepted, int adViewInnerId, Ad ad, AdItem adItem) {
        super(intercepted);
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.adItem = adItem;
    }

    public int getAdViewInnerId() {
        return adViewInnerId;
    }

    public Ad getAd() {
        return ad;
    }

    public AdItem getAdItem() {
        return adItem;
    }
}
