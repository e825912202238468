package cn.callalin.android.sdk.advert.view.indicator;

import android.content.Context;
import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

/**
 * Shows which item of a paged ad is current.
 */
public interface BannerAdIndicator {

    enum Location {
        ALIGN_AD_VIEW_BOTTOM_CENTER, BELOW_AD_VIEW
    }

    void onBuildIndicator(Context context, AdOptions options, int count);

    void onSelected(int position, AdView.IndicatorInfo indicatorInfo);

    View getView();

    void setDotGravity(int gravity);

    Location getLocation();
}
