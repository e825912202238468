package cn.callalin.android.sdk.priv.item.common;

import advert.params.AdViewParams;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.priv.logic.load.BuildModel;

/**
 * One ad load for an AdView request.
 */
public interface CommonItem {
    BuildModel createBuildModel(AdViewParams params);

    <T extends AdListener> void loadAd(AdViewParams params, T listener);

    void release();
}
