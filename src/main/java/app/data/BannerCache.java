package app.data;

import java.util.List;

import calmetec.manager.AdDisplayHelper;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

/**
 * 首页 banner 广告的缓存：启动页和城市切换时预先拉取。
 */
public class BannerCache {
    private static final String TAG = "BannerCache";
    private static final BannerCache INSTANCE = new BannerCache();

    private volatile List<AdItemHandler> adItemHandlers;

    public static BannerCache getInstance() {
        return INSTANCE;
    }

    public List<AdItemHandler> getAdItemHandlers() {
        return adItemHandlers;
    }

    public void update() {
        AdDisplayHelper.loadBannerAd(new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> handlers) {
                adItemHandlers = handlers;
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                Logger.w(TAG, "update banner failed: " + throwable);
            }
        });
    }
}
