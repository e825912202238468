/*
 * Event asking for an ad to close, carrying the reason as a CloseType, whether the close is
 * forced, and a flag that handlers can set once they have dealt with the close. Both constructors
 * pass true as the base class's first argument.
 */
package cn.callalin.android.sdk.advert.event.target;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * 请求广告关闭
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class EventAdCloseRequest extends EventBase {

    private CloseType closeType;
    /**
     * Fixed at construction, unlike closeType and closeHandled, which can change while the event
     * is handled.
     */
    private final boolean forceClose;
    private boolean closeHandled;

    public EventAdCloseRequest(int adverId, Ad ad, AdItem adItem, CloseType closeType) {
        // The short form starts with closeHandled and forceClose both false.
        this(adverId, ad, adItem, closeType, false, false);
    }

    public EventAdCloseRequest(int adverId, Ad ad, AdItem adItem, CloseType closeType, boolean closeHandled, boolean forceClose) {
        super(true, adverId, ad, adItem);
        this.closeType = closeType;
        this.closeHandled = closeHandled;
        this.forceClose = forceClose;
    }

    public boolean isForceClose() {
        return forceClose;
    }

    public boolean isCloseHandled() {
        return closeHandled;
    }

    public void setCloseHandled(boolean closeHandled) {
        this.closeHandled = closeHandled;
    }

    public CloseType getCloseType() {
        return closeType;
    }

    public void setCloseType(CloseType closeType) {
        this.closeType = closeType;
    }

    /**
     * Reasons a close can be requested; this class attaches no behaviour to any of them.
     */
    public enum CloseType {
        CLICK_AD_ITEM,
        CLICK_CLOSE,
        REQ_AD_TIMEOUT,
        SHOW_TIMEOUT,
        BACK_KEY,
        SKIP,
        HOST_DESTROY,
        INVOKE_DESTROY
    }

}
