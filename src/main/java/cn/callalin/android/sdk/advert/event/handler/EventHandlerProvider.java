/*
 * Builds one shared composite handler that owns four event handlers and forwards register and
 * unregister to each of them in list order. Callers fetch a specific handler through
 * getEventHandlerInstance, which matches by exact class. unregister empties the list, but the
 * cached instance is kept, so later lookups on it return null.
 */
package cn.callalin.android.sdk.advert.event.handler;

import android.support.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.sdk.advert.egg.AdLogger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EventHandlerProvider extends EventHandler {

    private List<EventHandler> handlers = new ArrayList<>();
    private static EventHandlerProvider instance;

    /**
     * If one newInstance call throws, the handlers after it are never added and the failure is
     * only logged; a throw on the second leaves only the interceptor handler.
     */
    private EventHandlerProvider() {
        try {
            handlers.add(EventInterceptorHandler.class.newInstance());
            handlers.add(EventAdItemHandler.class.newInstance());
            handlers.add(EventLogHandler.class.newInstance());
            handlers.add(EventMiscHandler.class.newInstance());
        } catch (Exception e) {
            AdLogger.log("Without a default constructor?");
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends EventHandler> T getEventHandlerInstance(Class<T> s) {
        for (EventHandler eventHandler : handlers) {
            // Compares with ==, so a subclass of the requested type does not match.
            if (eventHandler.getClass() == s) {
                return (T) eventHandler;
            }
        }
        return null;
    }

    public static EventHandlerProvider getInstance() {
        if (instance == null) {
            instance = new EventHandlerProvider();
        }
        return instance;
    }

    @Override
    public void register() {
        for (EventHandler eventHandler : handlers) {
            eventHandler.register();
        }
    }

    @Override
    public void unregister() {
        for (EventHandler eventHandler : handlers) {
            eventHandler.unregister();
        }
        handlers.clear();
    }
}
