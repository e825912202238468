package cn.callalin.android.im.utils;

/**
 * The IM module's event bus: subscribers declare public onEvent(X) / onEventMainThread(X) methods
 * (greenrobot EventBus 2.x convention) and register while they are shown.
 */
public final class EventBus {

    private EventBus() {
    }

    public static void register(Object subscriber) {
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(subscriber)) {
            de.greenrobot.event.EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
