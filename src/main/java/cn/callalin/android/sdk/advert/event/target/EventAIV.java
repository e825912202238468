/*
 * Event for an ad item whose AdOptions can be swapped through setOptions. It passes intercepted
 * true to EventBase, registering its class with the interceptor handler.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public final class EventAIV extends EventBase {

    /**
     * Not a constructor argument, so it is false until setForceView is called.
     */
    private boolean forceView;
    private AdOptions options;

    public EventAIV(int adViewInnerId, Ad ad, AdItem adItem, AdOptions options) {
        super(true, adViewInnerId, ad, adItem);
        this.options = options;
    }

    public boolean isForceView() {
        return forceView;
    }

    public void setForceView(boolean forceView) {
        this.forceView = forceView;
    }

    public AdOptions getOptions() {
        return options;
    }

    public void setOptions(AdOptions options) {
        this.options = options;
    }

}
