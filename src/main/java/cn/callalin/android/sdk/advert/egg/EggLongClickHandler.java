package cn.callalin.android.sdk.advert.egg;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * A long press on an ad opens the debug screens, only while debug logging is on.
 */
public class EggLongClickHandler {
    private final AdOptions options;
    private final Ad ad;
    private final AdItem item;

    public EggLongClickHandler(AdOptions options, Ad ad, AdItem item) {
        this.options = options;
        this.ad = ad;
        this.item = item;
    }

    public boolean handle(View view) {
        return AdDebugManager.getInstance().isLogEnable() && new Egg(options, ad, item).showFor();
    }
}
