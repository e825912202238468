/*
 * Event carrying an AdUIConfig fixed at construction; intercepted true registers its class with
 * the interceptor.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdUIConfig;

public class EventUIConfigChange extends Event {

    private final AdUIConfig uiConfig;

    public EventUIConfigChange(AdUIConfig uiConfig) {
        super(true);
        this.uiConfig = uiConfig;
    }

    public AdUIConfig getUIConfig() {
        return uiConfig;
    }

}
