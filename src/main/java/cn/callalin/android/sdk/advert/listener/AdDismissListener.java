package cn.callalin.android.sdk.advert.listener;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdView;

public interface AdDismissListener {

    void onAdDismiss(AdView adView, AdItemHandler handler);
}
