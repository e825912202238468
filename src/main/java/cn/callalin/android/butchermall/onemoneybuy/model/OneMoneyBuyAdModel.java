package cn.callalin.android.butchermall.onemoneybuy.model;

import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The loaded ad of the one-money-buy space; embedded when a feed card gives its own spacing.
 */
public class OneMoneyBuyAdModel implements BaseModel {
    private AdManager.AdResult adResult;
    private boolean embedded;

    public AdManager.AdResult getAdResult() {
        return adResult;
    }

    public void setAdResult(AdManager.AdResult adResult) {
        this.adResult = adResult;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }
}
