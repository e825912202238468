// Stand-in for the news pages' advert manager: the ad service is not rebuilt, so the pages show no ads.
package cn.callalin.android.qichetoutiao.lib.advert;

public class AdvertManager {

    private static final AdvertManager INSTANCE = new AdvertManager();

    public static AdvertManager getInstance() {
        return INSTANCE;
    }

    public void initAdvert() {
    }

    public void release() {
    }
}
