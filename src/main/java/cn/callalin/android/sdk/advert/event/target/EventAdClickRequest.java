package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * The user clicked an item; the handler counts the click and opens the item's page.
 */
public class EventAdClickRequest extends EventBase {
    private final AdOptions adOptions;

    public EventAdClickRequest(int adViewInnerId, Ad ad, AdItem adItem, AdOptions adOptions) {
        super(true, adViewInnerId, ad, adItem);
        this.adOptions = adOptions;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }
}
