package cn.callalin.android.sdk.advert.priv.drive;

import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.View;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;

/**
 * 预约试驾 page of the 百宝箱: the page name comes from the params. No file names the ad spaces
 * that this page loads, so it loads none; offline it shows the network error view.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DriveFragment extends BoxBaseFragment {

    public void setParams(DriveParams params) {
        setPageName(params.getTitle());
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        if (!NetworkUtils.isNetworkConnected()) {
            addNetErrorView();
        } else {
            loadAllAdvert();
        }
    }

    @Override
    public void loadAllAdvert() {
        removeAllViews();
    }

    @Override
    public String getStatName() {
        return pageName;
    }
}
