/*
 * Abstract base that requires register and unregister; only same-package classes can subclass it.
 */
package cn.callalin.android.sdk.advert.event.handler;

public abstract class EventHandler {

    EventHandler() {
    }

    public abstract void register();

    public abstract void unregister();

}
