package cn.callalin.android.sdk.advert.ad;

import java.util.List;

import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;

/**
 * AdListener with empty callbacks, plus the close callback that tells why the ad went away.
 */
public class AdListenerAdapter implements AdListener {
    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
    }

    @Override
    public void onReceiveError(Throwable throwable) {
    }

    @Override
    public void onAdDismiss() {
    }

    @Override
    public void onLeaveApp() {
    }

    public void onAdClose(EventAdCloseRequest.CloseType closeType) {
    }
}
