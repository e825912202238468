package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * What an item view gets when it is set up for an item.
 */
public final class AdItemSetup {

    private AdItemSetup() {
    }

    public static class AdItemSetupParams {
        public final Ad ad;

        public AdItemSetupParams(Ad ad) {
            this.ad = ad;
        }
    }
}
