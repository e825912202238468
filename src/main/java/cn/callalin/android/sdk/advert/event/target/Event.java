/*
 * Base for all events here: when built with intercepted true, it asks the EventHandlerProvider
 * singleton for its EventInterceptorHandler and, if one exists, adds the event's class to it.
 * Handled and intercepted are plain mutable flags that consumers read and set.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.event.handler.EventHandlerProvider;
import cn.callalin.android.sdk.advert.event.handler.EventInterceptorHandler;

public abstract class Event {

    /**
     * Starts false; the constructor argument does not assign it, so only setIntercepted changes
     * it.
     */
    protected boolean intercepted;

    public Event(boolean intercepted) {
        if (intercepted) {
            EventInterceptorHandler interceptorHandler = EventHandlerProvider.getInstance()
                    .getEventHandlerInstance(EventInterceptorHandler.class);
            if (interceptorHandler != null) {
                // getClass() gives the runtime subclass, so each concrete event type is registered
                // rather than Event itself.
                interceptorHandler.addToInterceptor(getClass());
            }
        }
    }

    protected boolean handled;

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isIntercepted() {
        return intercepted;
    }

    public void setIntercepted(boolean intercepted) {
        this.intercepted = intercepted;
    }

}
