package cn.callalin.android.sdk.advert.event;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.target.EventLog;

/**
 * Reports problems of ad views as log events on the SDK bus.
 */
public final class AdEventTracker {

    private AdEventTracker() {
    }

    public static void fireError(Object host, Ad ad, AdItem item, String message, Throwable throwable) {
        EventBusFactory.getBus().fireEvent(new EventLog(host, ad, item, message, throwable));
    }
}
