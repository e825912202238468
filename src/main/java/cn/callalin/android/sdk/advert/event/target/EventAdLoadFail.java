package cn.callalin.android.sdk.advert.event.target;

public class EventAdLoadFail extends EventBase {

    private final Throwable ex;

    /**
     * Ad and item are always null for this event; only the view id and the throwable are kept.
     */
    public EventAdLoadFail(int adViewInnerId, Throwable ex) {
        super(true, adViewInnerId, null, null);
        this.ex = ex;
    }

    public Throwable getEx() {
        return ex;
    }

}
