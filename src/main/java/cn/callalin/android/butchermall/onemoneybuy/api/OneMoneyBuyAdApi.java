package cn.callalin.android.butchermall.onemoneybuy.api;

import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * The one-money-buy ad space, loaded through the ad SDK (its id is guessed: see README).
 */
public class OneMoneyBuyAdApi {
    private static final int AD_ID = 293;

    /** Blocks; the answer is null when the space holds no ad. */
    public AdManager.AdResult loadAd() throws Exception {
        try {
            return AdManager.getInstance().loadAdSync(new AdOptions.Builder(AD_ID).build());
        } catch (Exception e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
    }
}
