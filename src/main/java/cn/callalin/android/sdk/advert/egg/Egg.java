package cn.callalin.android.sdk.advert.egg;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.activity.AdLogGroupActivity;

/**
 * Entry of the ad debug screens: the logs of one ad space, or of all when none is given.
 */
public class Egg {
    private final AdOptions options;
    private final Ad ad;
    private final AdItem item;

    public Egg(AdOptions options, Ad ad, AdItem item) {
        this.options = options;
        this.ad = ad;
        this.item = item;
    }

    public boolean showFor() {
        int adId = ad != null ? ad.getId() : item != null ? item.getAdId() : options != null ? options.getAdId() : 0;
        AdLogGroupActivity.start(adId);
        return true;
    }
}
