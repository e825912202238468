package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * Event with ad, item and replaceable options; always registered for interception.
 */
public final class EventSV extends EventBase {

    private AdOptions options;

    public EventSV(int adViewInnerId, Ad ad, AdItem adItem, AdOptions options) {
        super(true, adViewInnerId, ad, adItem);
        this.options = options;
    }

    public AdOptions getOptions() {
        return options;
    }

    public void setOptions(AdOptions options) {
        this.options = options;
    }

}
