package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;

/**
 * An {@link AdListener} that also learns why the ad was closed.
 */
public interface AdDetailListener extends AdListener {

    void onAdDismiss(EventAdCloseRequest.CloseType closeType);
}
