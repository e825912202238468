package com.solvino.qichebaojia.lib.otto;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Event bus of the library: a subscriber's public one-argument methods named onEvent (called on
 * the posting thread) and onEventMainThread (called on the main thread) receive every posted event
 * whose class fits the argument type.
 */
public class BusProvider {
    public static final BusProvider instance = new BusProvider();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            String name = method.getName();
            if ((name.equals("onEvent") || name.equals("onEventMainThread")) && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        List<Map.Entry<Object, List<Method>>> entries;
        synchronized (this) {
            entries = new ArrayList<>(subscribers.entrySet());
        }
        for (final Map.Entry<Object, List<Method>> entry : entries) {
            for (final Method method : entry.getValue()) {
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if (method.getName().equals("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(entry.getKey(), method, event);
                        }
                    });
                } else {
                    invoke(entry.getKey(), method, event);
                }
            }
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (Exception e) {
            throw new RuntimeException("Could not dispatch event " + event.getClass().getName() + " to " + method, e);
        }
    }
}
