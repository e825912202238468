/*
 * Load-failure event for an ad view id; ad and item are null, and getEx returns the cause.
 */
package cn.callalin.android.sdk.advert.event.target;

public class EventAdLoadFail extends EventBase {

    private final Throwable error;

    public EventAdLoadFail(int adViewInnerId, Throwable error) {
        super(true, adViewInnerId, null, null);
        this.error = error;
    }

    public Throwable getEx() {
        return error;
    }

}
