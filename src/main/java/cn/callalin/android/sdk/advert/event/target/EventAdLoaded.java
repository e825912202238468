/*
 * Event raised for an ad with its view id, AdOptions and whether it came from the database;
 * intercepted true registers its class with the interceptor.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;

public class EventAdLoaded extends EventBase {

    private final AdOptions options;
    private final boolean isFromDb;
    private final int adId;

    public EventAdLoaded(Ad ad, int adViewInnerId, AdOptions adOptions, boolean isFromDb) {
        super(true, adViewInnerId, ad, null);
        this.isFromDb = isFromDb;
        // ad.getId() is called here, so a null ad throws; the id is copied once and does not
        // follow later changes.
        this.adId = ad.getId();
        this.options = adOptions;
    }

    public AdOptions getOptions() {
        return options;
    }

    public boolean isFromDb() {
        return isFromDb;
    }

    public int getAdId() {
        return adId;
    }
}
