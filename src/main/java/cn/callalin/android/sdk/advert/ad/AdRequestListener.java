package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * Result of a background ad request inside the SDK.
 */
interface AdRequestListener {

    void onLoaded(Ad ad);

    void onFailure(Throwable throwable);
}
