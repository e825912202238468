package cn.callalin.android.sdk.advert.model;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 信息流中的一条广告数据：运营数据和请求它的AdOptions
 */
public class AdModel implements BaseModel {

    private final Ad ad;
    private final AdOptions adOptions;

    public AdModel(Ad ad, AdOptions adOptions) {
        this.ad = ad;
        this.adOptions = adOptions;
    }

    public Ad getAd() {
        return ad;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }
}
