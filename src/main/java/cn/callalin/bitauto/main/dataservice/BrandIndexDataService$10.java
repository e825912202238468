package cn.callalin.bitauto.main.dataservice;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;

// 获取广告数据
class BrandIndexDataService$10 implements BitautoDataLoader<AdManager.AdResult> {
    private final int adId;

    BrandIndexDataService$10(BrandIndexDataService brandIndexDataService, int adId) {
        this.adId = adId;
    }

    @Override
    public AdManager.AdResult loadData() throws Exception {
        AdManager.AdResult adResult = null;
        try {
            // Any Throwable is logged and swallowed, so callers receive null instead of an error.
            adResult = AdManager.getInstance().loadAdSync(new AdOptions.Builder(this.adId).build());
        } catch (Throwable throwable) {
            Logger.logException("Exception", throwable);
        }
        return adResult;
    }
}
