/*
 * Event holding only an ad view id; passing true registers its class with the interceptor handler.
 */
package cn.callalin.android.sdk.advert.event.target;

public class EventAdAttached extends Event {

    protected final int adViewInnerId;

    public EventAdAttached(int adViewInnerId) {
        super(true);
        this.adViewInnerId = adViewInnerId;
    }

    public int getAdViewInnerId() {
        return adViewInnerId;
    }

}
