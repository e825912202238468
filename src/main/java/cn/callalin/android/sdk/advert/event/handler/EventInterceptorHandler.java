/*
 * Routes chosen event classes through a chain of interceptors before normal handling.
 * addToInterceptor subscribes this handler on the bus for a class and records it so unregister can
 * detach it; register itself subscribes nothing. When onEvent runs, each interceptor gets the
 * event in insertion order together with a callback. Calling proceed marks the event handled and
 * fires it again on the bus, and the handled flag makes onEvent return false on that second pass.
 * The first interceptor that returns true stops the chain.
 */
package cn.callalin.android.sdk.advert.event.handler;

import android.support.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.Event;
import cn.callalin.android.sdk.advert.egg.AdLogger;

/**
 * 事件拦截器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EventInterceptorHandler extends EventHandler {

    /**
     * Holds only the classes whose registerEvent call returned non-null; these are exactly the
     * ones unregister detaches.
     */
    private List<Class<? extends Event>> registedEvents = new ArrayList<>();
    /**
     * Created lazily by addInterceptor; null and empty both mean no interception.
     */
    private List<Interceptor> mInterceptors;

    EventInterceptorHandler() {
    }

    public void addToInterceptor(Class<? extends Event> clazz) {
        if (EventBusFactory.getBus().registerEvent(clazz, this) != null) {
            registedEvents.add(clazz);
            AdLogger.log("EventInterceptor ------------add " + clazz.getSimpleName() + " to interceptor.-------------------");
        }
    }

    private boolean onEvent(final Event event) {
        // Events re-fired through proceed arrive with handled set, so they pass through instead of
        // being intercepted again.
        if (mInterceptors == null || mInterceptors.size() == 0 || event.isHandled()) {
            return false;
        }
        for (Interceptor interceptor : mInterceptors) {
            boolean intercept;
            // A fresh callback is made per interceptor; its proceed always returns true.
            intercept = interceptor.intercept(event, new InterceptCallback() {
                @Override
                public boolean proceed() {
                    event.setHandled(true);
                    EventBusFactory.getBus().fireEvent(event);
                    return true;
                }
            });
            // Interceptors after the first one that returns true are not asked.
            if (intercept) {
                AdLogger.log("EventInterceptor ------------intercept " + event.getClass().getSimpleName() + " event,remove interceptor.-------------------");
                return true;
            }
        }
        return false;
    }

    public void addInterceptor(Interceptor interceptor) {
        if (mInterceptors == null) {
            mInterceptors = new ArrayList<>();
        }
        this.mInterceptors.add(interceptor);
    }

    @Override
    public void register() {

    }

    @Override
    public void unregister() {
        // The list is not cleared, so a second unregister repeats the same unregisterEvent calls.
        for (Class<? extends Event> clazz : registedEvents) {
            EventBusFactory.getBus().unregisterEvent(clazz, this);
        }
    }

    public interface Interceptor {
        boolean intercept(Event event, InterceptCallback callback);
    }

    public abstract static class InterceptCallback {
        public abstract boolean proceed();
    }
}
