/*
 * Static helpers that build an EventLog from a sender plus any of ad, ad item, message and
 * throwable, and fire it on the shared bus. Each overload fills the parts it omits with null and
 * narrows toward the five-argument form, which builds the event and passes it to fire(EventLog).
 * Delivery then happens later on the main thread, only to listeners registered for EventLog's
 * exact class.
 */
package cn.callalin.android.sdk.advert.event;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.target.EventLog;

/**
 * 日志触发器
 *
 */
public final class LogEmitter {

    private static LogEmitter mInstance;

    private LogEmitter() {
    }

    public static LogEmitter getInstance() {
        if (mInstance == null) {
            mInstance = new LogEmitter();
        }
        return mInstance;
    }

    /**
     * A null eventLog reaches the bus's null check and is reported there instead of being
     * dispatched.
     */
    public static void fire(EventLog eventLog) {
        EventBusFactory.getBus().fireEvent(eventLog);
    }

    public static void fire(Object sender, Ad ad, AdItem adItem, String message, Throwable throwable) {
        EventLog eventLog = new EventLog(sender, ad, adItem, message, throwable);
        fire(eventLog);
    }

    public static void fire(Object sender, Ad ad, AdItem adItem, String message) {
        fire(sender, ad, adItem, message, null);
    }

    public static void fire(Object sender, Ad ad, String message) {
        fire(sender, ad, null, message);
    }

    public static void fire(Object sender, AdItem adItem, String message) {
        fire(sender, null, adItem, message);
    }

    public static void fire(Object sender, Ad ad, AdItem adItem, Throwable throwable) {
        fire(sender, ad, adItem, null, throwable);
    }

    public static void fire(Object sender, Ad ad, Throwable throwable) {
        fire(sender, ad, null, throwable);
    }

    public static void fire(Object sender, AdItem adItem, Throwable throwable) {
        fire(sender, null, adItem, throwable);
    }

    public static void fire(Object sender, String message, Throwable throwable) {
        fire(sender, null, null, message, throwable);
    }

    public static void fire(Object sender, Throwable throwable) {
        fire(sender, null, null, null, throwable);
    }

    /**
     * Resolves to the message-and-throwable overload with a null throwable, which in turn fills in
     * null ad and ad item.
     */
    public static void fire(Object sender, String message) {
        fire(sender, message, null);
    }

}
