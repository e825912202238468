/*
 * Event carrying an ad view id, ad, ad item and fixed AdOptions; passing intercepted true to
 * EventBase registers its class with the interceptor handler.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public final class EventAIP extends EventBase {

    private final AdOptions adOptions;

    public EventAIP(int adViewInnerId, Ad ad, AdItem adItem, AdOptions adOptions) {
        super(true, adViewInnerId, ad, adItem);
        this.adOptions = adOptions;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

}
