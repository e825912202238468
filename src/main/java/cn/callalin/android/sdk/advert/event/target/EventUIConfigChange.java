package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.UIConfig;

/**
 * Carries only the new UI config; always registered for interception.
 */
public class EventUIConfigChange extends Event {

    private final UIConfig uiConfig;

    public EventUIConfigChange(UIConfig uiConfig) {
        super(true);
        this.uiConfig = uiConfig;
    }

    public UIConfig getUIConfig() {
        return uiConfig;
    }

}
