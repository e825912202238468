// Stand-in for the ByteDance Pangle (Toutiao) ad SDK com.bytedance.sdk.openadsdk: it has no ads, so loads report an error and nothing is shown.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
    }

    View getBannerView();
    void setBannerInteractionListener(AdInteractionListener listener);
    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);
}
