/*
 * Log event naming a host object plus an optional ad, ad item, message and throwable. The ten
 * constructors all delegate to the five-argument one, filling each omitted part with null. All
 * pass intercepted true, so the class is registered with the interceptor handler.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public final class EventLog extends Event {

    /**
     * Not final, but only getters exist, so each keeps its constructor value.
     */
    private Object host;
    private Ad ad;
    private AdItem item;
    private String msg;
    private Throwable throwable;

    public EventLog(Object host, Ad ad, AdItem item, String msg, Throwable throwable) {
        super(true);
        this.host = host;
        this.ad = ad;
        this.item = item;
        this.msg = msg;
        this.throwable = throwable;
    }

    /**
     * Overloads are chosen by parameter type, so a literal null for ad or item may pick a
     * different overload or fail to compile; cast the null to choose one.
     */
    public EventLog(Object host, Ad ad, AdItem item, String msg) {
        this(host, ad, item, msg, null);
    }

    public EventLog(Object host, Ad ad, String msg) {
        this(host, ad, null, msg, null);
    }

    public EventLog(Object host, AdItem item, String msg) {
        this(host, null, item, msg, null);
    }

    public EventLog(Object host, Ad ad, AdItem item, Throwable throwable) {
        this(host, ad, item, null, throwable);
    }

    public EventLog(Object host, Ad ad, Throwable throwable) {
        this(host, ad, null, null, throwable);
    }

    public EventLog(Object host, AdItem item, Throwable throwable) {
        this(host, null, item, null, throwable);
    }

    public EventLog(Object host, String msg, Throwable throwable) {
        this(host, null, null, msg, throwable);
    }

    public EventLog(Object host, Throwable throwable) {
        this(host, null, null, null, throwable);
    }

    public EventLog(Object host, String msg) {
        this(host, null, null, msg, null);
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getMsg() {
        return msg;
    }

    public AdItem getItem() {
        return item;
    }

    public Ad getAd() {
        return ad;
    }

    public Object getHost() {
        return host;
    }
}
