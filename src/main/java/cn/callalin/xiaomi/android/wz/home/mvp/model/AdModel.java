/*
 * Carries a single ad type as a BaseModel; the constructor stores it through the setter, and the
 * setter can replace it later.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.xiaomi.android.wz.provider.AdProvider;

public class AdModel implements BaseModel {
    private AdProvider.AdType adType;

    public AdModel(AdProvider.AdType adType) {
        setAdType(adType);
    }

    public AdProvider.AdType getAdType() {
        return adType;
    }

    public void setAdType(AdProvider.AdType adType) {
        this.adType = adType;
    }
}
