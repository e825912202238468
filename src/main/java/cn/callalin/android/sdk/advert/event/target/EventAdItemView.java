/*
 * Ad item event that always passes true to Event and carries AdOptions, which a setter may replace
 * after construction.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public final class EventAdItemView extends EventAd {
    private AdOptions options;

    public EventAdItemView(int adViewInnerId, Ad ad, AdItem adItem, AdOptions options) {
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
