/*
 * Singleton event bus that keeps, for each exact event class, a list of weakly referenced listener
 * objects and calls their matching one-argument methods by reflection. registerEvent first has
 * parseCallBack find and cache the listener's handler methods, then stores a weak reference.
 * fireEvent posts a task to the main looper, and that task's dispatchEvent copies the listener
 * list and invokes each handler in registration order. The public methods and parseCallBack
 * synchronize on the instance to guard eventMap and methodMap, while the handler invocations
 * themselves run outside that lock. Collected or EventAware-dead listeners are pruned whenever
 * registerEvent or unregisterEvent walks a list.
 */
package cn.callalin.android.sdk.advert.event;

import android.os.Handler;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.EventAware;
import cn.callalin.android.sdk.advert.event.target.Event;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.Excep;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class EventBusImpl implements EventBus {

    private static EventBusImpl                                      bus      = null;
    /**
     * Keys are the event classes passed to registerEvent, and fireEvent looks up event.getClass(),
     * so a listener registered for a superclass does not receive subclass events. References are
     * weak so the bus does not keep listeners alive, and a key is dropped once unregisterEvent
     * empties its list.
     */
    private final  Map<Class<? extends Event>, List<WeakReference<Object>>> eventMap = new HashMap<Class<? extends Event>, List<WeakReference<Object>>>();
    /**
     * Cache of handler methods: listener class, then event class, then matching methods. Entries
     * are never removed, including empty ones, and release does not clear it.
     */
    private final  Map<Class, Map<Class, List<Method>>>              methodMap;
    private        Handler                                           handler;

    private EventBusImpl() {
        methodMap = new HashMap<Class, Map<Class, List<Method>>>();
        // Bound to the main looper, so every dispatch runs on the main thread whatever thread
        // calls fireEvent; CallalinConfig.getContext() must already return a context when the bus
        // is first created.
        handler = new Handler(CallalinConfig.getContext().getMainLooper());
    }

    public static EventBusImpl getInstance() {
        if (bus == null) {
            bus = new EventBusImpl();
        }
        return bus;
    }

    @Override
    public synchronized void fireEvent(final Event event) {
        if (event == null) {
            Excep.throwOrFire(null, new NullPointerException("Event cannot be null!"));
            return;
        }
        if (eventMap == null) return;
        // Only the exact runtime class is looked up; when it has no listener list, nothing is
        // posted.
        List<WeakReference<Object>> callbacks = eventMap.get(event.getClass());
        if (callbacks != null) {
            // The live list is captured, not copied; the copy is taken when the task runs, so
            // changes made before then are reflected, and a list held by a pending task is still
            // delivered even if release clears the map.
            final List<WeakReference<Object>> refs = callbacks;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchEvent(refs, event);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatchEvent(List<WeakReference<Object>> list, Event event) {
        long start = System.currentTimeMillis();
        List<WeakReference<Object>> cacheList;
        synchronized (this) {
            // Copying under the bus lock means register or unregister calls made by handlers
            // during this loop cannot change the list being iterated.
            cacheList = new ArrayList<WeakReference<Object>>(list);
        }
        observers:
        for (WeakReference<Object> ref : cacheList) {
            Object callbackObj;
            // Cleared references are only skipped here; they are removed later by registerEvent or
            // unregisterEvent.
            if ((callbackObj = ref.get()) == null) {
                AdLogger.v(event.getClass().getSimpleName() + " recycle object found.");
                continue;
            }
            //获得方法
            List<Method> methodList = parseCallBack(callbackObj, event.getClass());
            // parseCallBack returns the cached methods for this listener's class and the event
            // class; a registered listener already had them parsed at registration, otherwise they
            // are parsed now.
            if (methodList != null) {
                for (Method method : methodList) {
                    try {
                        // Needed because getDeclaredMethods also returns private handlers, which
                        // reflection cannot call otherwise.
                        method.setAccessible(true);
                        Object obj;
                        boolean intercept = false;
                        if (method.getParameterTypes()[0] == Event.class) {
                            obj = method.invoke(callbackObj, event);
                        } else {
                            obj = method.invoke(callbackObj, event);
                        }
                        // A handler returning Boolean true consumes the event: the labelled break
                        // skips the remaining methods of this listener and every later listener.
                        // For listeners A then B, if A returns true, B is not called. Any other
                        // result, including null from a void method, continues dispatch.
                        if (obj != null && obj instanceof Boolean) {
                            intercept = (Boolean) obj;
                        }
                        //处理完毕 不处理后面的observer
                        if (intercept) {
                            break observers;
                        }
                    } catch (Exception e) {
                        // A failing handler is wrapped with the event, method and class names and
                        // passed to Excep.throwOrFire; invoke wraps the handler's own exception,
                        // so it sits in the cause chain. If throwOrFire returns, dispatch
                        // continues with the next method.
                        RuntimeException exception = new RuntimeException("Error occurs when handle event " + event.getClass().getSimpleName() + " in method " + method.getName() + " of class " + callbackObj.getClass().getSimpleName(), e);
                        Excep.throwOrFire(null, exception);
                    }

                }
            }
        }
        long gap = System.currentTimeMillis() - start;
        AdLogger.e("dispatch:" + event.getClass().getSimpleName() + ",gap:" + gap);
    }

    @SuppressWarnings("unchecked")
    private synchronized List<Method> parseCallBack(Object obj, Class<? extends Event> event) throws IllegalArgumentException {
        long start = System.currentTimeMillis();
        if (obj == null) {
            Excep.throwOrFire(null, new NullPointerException());
            return null;
        }
        // Keyed by the listener's runtime class, so all instances of one class share a single
        // parse result.
        Map<Class, List<Method>> map = methodMap.get(obj.getClass());
        List<Method> methodlist = null;
        if (map == null) {
            map = new HashMap<Class, List<Method>>();
            methodMap.put(obj.getClass(), map);
        }
        methodlist = map.get(event);
        if (methodlist == null) {
            methodlist = new ArrayList<Method>();
            // The list is cached before it is filled, so a class with no matching handler keeps an
            // empty entry and the not-found report below happens only on the first parse of that
            // class and event pair.
            map.put(event, methodlist);
            //优先从map过滤，未命中再次解析
            List<Method> methodList = new ArrayList<Method>();
            Class<?> clazz = obj.getClass();
            // getDeclaredMethods includes private methods but not inherited ones, and only this
            // class and its direct superclass (other than Object) are scanned, so handlers
            // declared higher up are not found.
            Method[] methods = clazz.getDeclaredMethods();
            for (int i = 0; methods != null && i < methods.length; i++) {
                methodList.add(methods[i]);
            }
            clazz = clazz.getSuperclass();
            if (clazz != null
                    && clazz != Object.class) {
                methods = clazz.getDeclaredMethods();
                for (int i = 0; methods != null && i < methods.length; i++) {
                    // Method.equals compares declaring class, so overridden methods are skipped
                    // by name and parameter types to avoid invoking them twice.
                    if (!methodList.contains(methods[i]) && !isOverridden(methodList, methods[i]))
                        methodList.add(methods[i]);
                }
            }

            for (Method method : methodList) {
                // Only methods with exactly one parameter can be handlers.
                Class[] parameters = method.getParameterTypes();
                if (parameters == null
                        || parameters.length == 0) {
                    continue;
                }
                if (parameters.length != 1) {
                    continue;
                }
                Annotation[] annotations = method.getAnnotations();
                // A method annotated with NotCallback is excluded even when its parameter fits.
                boolean noCallback = true;
                if (annotations != null) {
                    for (int i = 0; i < annotations.length; i++) {
                        if (annotations[i].annotationType() == NotCallback.class) {
                            noCallback = false;
                            break;
                        }
                    }
                }
                // The parameter must be an Event type that accepts the fired class: for event
                // class E, a method taking Event or a supertype of E matches, while one taking a
                // subclass of E does not.
                if (Event.class.isAssignableFrom(parameters[0])
                        && parameters[0].isAssignableFrom(event)
                        && noCallback) {
                    methodlist.add(method);
                }
            }

            IllegalArgumentException ex = new IllegalArgumentException(event.getSimpleName() + " callback not found in class " + obj.getClass().getName());

            // When nothing matched, the error is passed to Excep.throwOrFire with this bus as the
            // first argument; if that returns, the empty list is returned and stays cached.
            if (methodlist.size() == 0) {
                Excep.throwOrFire(this, ex);
            }
            long gap = System.currentTimeMillis() - start;
            AdLogger.e("parseCallBack:" + gap);
        }
        return methodlist;
    }

    /**
     * Private and static superclass methods never count as overridden, so a same-signature private
     * handler in both classes is collected twice and both run. Any other method counts as
     * overridden when a method with the same name and parameter types is already in the list.
     */
    private static boolean isOverridden(List<Method> list, Method method) {
        if (Modifier.isPrivate(method.getModifiers()) || Modifier.isStatic(method.getModifiers())) {
            return false;
        }
        for (Method m : list) {
            if (m.getName().equals(method.getName())
                    && Arrays.equals(m.getParameterTypes(), method.getParameterTypes())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized ListenerHandler registerEvent(Class<? extends Event> target, Object eventcallback) {
        // Null target or listener is reported and null is returned without registering anything.
        if (target == null
                || eventcallback == null) {
            Excep.throwOrFire(null, new NullPointerException("Target or listener cannot be null!"));
            return null;
        }
        //check is store correct
        parseCallBack(eventcallback, target);

        // The parseCallBack call above fills the method cache and reports a listener without a
        // matching handler; if that report returns, registration still continues.
        List<WeakReference<Object>> callbacks = eventMap.get(target);
        if (callbacks == null) {
            callbacks = new ArrayList<WeakReference<Object>>();
            eventMap.put(target, callbacks);
        }
        boolean needStore = true;
        Object obj;
        int i;
        boolean isDead = false;
        // Prunes entries whose referent was collected or is an EventAware reporting isDead,
        // stepping i back after each removal so the next element is not skipped, and notes whether
        // the listener is already present. Example: list [A, cleared, B] and registering A leaves
        // [A, B] and stores nothing new.
        for (i = 0; i < callbacks.size(); i++) {
            WeakReference<Object> callback = callbacks.get(i);
            isDead = false;
            if ((obj = callback.get()) != null) {
                if (obj instanceof EventAware) {
                    isDead = ((EventAware) obj).isDead();
                    if (isDead) {
                        AdLogger.e("Found dead obj when registerEvent(" + obj.getClass().getSimpleName() + ")");
                    }
                }
            }
            if (obj == null || isDead) {
                callbacks.remove(i--);
                continue;
            }
            if (obj == eventcallback) {
                needStore = false;
            }
        }
        // A repeat registration stores nothing and returns null instead of a handle. The handle's
        // unregister calls unregisterEvent with the same target and listener.
        if (needStore) {
            WeakReference<Object> weakcallback = new WeakReference<Object>(eventcallback);
            callbacks.add(weakcallback);
            AdLogger.v("registerEvent suc(" + callbacks.size() + ")" + target.getSimpleName());
            return new ListenerHandler(target, eventcallback) {
                @Override
                public void unregister() {
                    unregisterEvent(target, eventcallback);
                }
            };
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized void unregisterEvent(Class<? extends Event> target, Object callback) {

        // Null target or listener is reported and nothing is removed.
        if (target == null
                || callback == null) {
            Excep.throwOrFire(null, new NullPointerException("Target or listener cannot be null!"));
            return;
        }
        if (eventMap == null) {
            return;
        }
        // Redundant with the method lock; dump() also locks eventMap.
        synchronized (eventMap) {
            List<WeakReference<Object>> callbacks = eventMap.get(target);
            if (callbacks == null) return;
            Object obj = null;
            boolean isDead = false;
            // Same pruning walk as registerEvent; the listener itself is removed by matching the
            // reference object.
            for (int i = 0; i < callbacks.size(); i++) {
                WeakReference<Object> weak = callbacks.get(i);
                obj = weak.get();
                isDead = false;
                if (obj != null) {
                    if (obj instanceof EventAware) {
                        isDead = ((EventAware) obj).isDead();
                        if (isDead) {
                            AdLogger.e("Found dead obj when unregisterEvent(" + obj.getClass().getSimpleName() + ")");
                        }
                    }
                }
                if (obj == null || isDead) {
                    callbacks.remove(i--);
                    continue;
                }
                if (obj == callback) {
                    AdLogger.v("unregisterEvent：" + target.getSimpleName() + ":" + callback);
                    callbacks.remove(weak);
                }
            }
            // An emptied list drops its key, so unregistering never leaves empty lists in
            // eventMap; a pending dispatch still holds the old list object.
            if (callbacks.size() == 0) {
                eventMap.remove(target);
                AdLogger.v("unregisterEvent remove " + target.getSimpleName() + " list");
            }
        }
    }

    @Override
    public synchronized void dump() {
        try {
            synchronized (eventMap) {
                // Counts only live referents per target; targets with no live listener are left
                // out of the text, but allCount sums every target.
                Iterator<Class<? extends Event>> iterator = eventMap.keySet().iterator();
                Class<? extends Event> key = null;
                StringBuilder sb = new StringBuilder("---Dump---");
                int allCount = 0;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    List<WeakReference<Object>> list = eventMap.get(key);
                    // A null list ends dump without logging anything.
                    if (list == null) return;
                    StringBuilder sb2 = new StringBuilder();
                    Object tmp;
                    int count = 0;
                    for (int i = 0; i < list.size(); i++) {
                        WeakReference<Object> weak = list.get(i);
                        if ((tmp = weak.get()) != null) {
                            count++;
                            sb2.append(tmp.getClass().getSimpleName()).append("|");
                        }
                    }
                    if (count > 0) {
                        sb.append("\r\n【target:").append(key.getSimpleName()).append("】").
                                append("(").append(count).append(")")
                                .append(sb2);
                    }
                    allCount += count;
                }
                sb.append("\r\n");
                sb.append("allCount:").append(allCount);

                AdLogger.e(sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void release() {
        if (eventMap != null) {
            // Only eventMap is cleared; methodMap and the handler remain, and tasks already posted
            // still run on the lists they captured.
            eventMap.clear();
            AdLogger.d(this.getClass().getSimpleName() + " release");
        }
    }

}
