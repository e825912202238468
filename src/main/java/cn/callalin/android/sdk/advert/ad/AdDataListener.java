/*
 * Receives either the loaded ad item handlers or a load error.
 */
package cn.callalin.android.sdk.advert.ad;

import java.util.List;

public interface AdDataListener {

    void onAdLoaded(List<AdItemHandler> adItemHandlers);

    void onReceiveError(Throwable throwable);

}
