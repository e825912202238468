/*
 * Builds the welfare ad page: after inflation it shows the network-error view when offline,
 * otherwise loads a banner ad, a divider and an asynchronously fetched FLOW_BBX ad list. The list
 * is fetched on a background executor and added on a posted runnable. A fetch failure replaces the
 * page with the retryable error view, and retry calls loadAllAdvert again.
 */
package cn.callalin.android.sdk.advert.priv.drive;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class WelfareFragment extends BoxBaseFragment {

    private static final int TOP_BANNER_AD_ID = 120;

    private static final int FLOW_BBX_AD_ID = 231;

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);

        // 检测网络并加载页面上的所有广告
        if (!NetworkUtils.isNetworkConnected()) {
            addNetErrorView();
        } else {
            loadAllAdvert();
        }
    }

    @Override
    public void loadAllAdvert() {
        // Clearing first keeps retries from stacking duplicate content.
        removeAllViews();

        // With no parent or errorView given, a failed banner only hides itself.
        addChild(buildAdView(null, null, TOP_BANNER_AD_ID), null);
        addSplitViewWithText(null, null);

        // Arrives after the banner and divider because the fetch is asynchronous.
        addAdFlowBBX(root, FLOW_BBX_AD_ID);
    }

    protected void addAdFlowBBX(final ViewGroup root, final int adId) {
        // getAdItemListSync blocks, so the fetch runs through CallalinConfig.execute rather than
        // on the caller's thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<AdItemHandler> adItemHandlerList = getAdItemListSync(adId);
                    final Activity activity = getBActivity();
                    // An empty result adds nothing, unlike buildAdItemList's empty-state image.
                    if (activity == null || activity.isFinishing() || CollectionUtils.isEmpty(adItemHandlerList)) {
                        return;
                    }

                    // The built list is added back through ThreadUtils.post rather than on the
                    // fetching thread.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout adItemList = buildAdItemList(activity, adItemHandlerList);
                            root.addView(adItemList);
                        }
                    });
                } catch (Throwable throwable) {
                    // Any fetch failure logs and swaps the page for the retryable error view.
                    Logger.logException("e", throwable);
                    addNetErrorView();
                }
            }
        });
    }

    /**
     * Stays null until setPageName is called.
     */
    @Override
    public String getStatName() {
        return pageName;
    }
}
