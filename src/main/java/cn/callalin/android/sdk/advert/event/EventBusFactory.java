/*
 * Lazily created singleton whose getEventBus method and static getBus shortcut both return the
 * single EventBusImpl instance, so every caller shares one set of registrations.
 */
package cn.callalin.android.sdk.advert.event;

/**
 * 获得{@link EventBus}抽象工厂
 *
 */
public final class EventBusFactory {

    private static EventBusFactory instance = null;

    private EventBusFactory() {

    }

    public static EventBusFactory getInstance() {
        if (instance == null) {
            instance = new EventBusFactory();
        }
        return instance;
    }

    /**
     * 获得{@link EventBus}
     *
     * @return EventBus
     */
    public EventBus getEventBus() {
        // Delegates to EventBusImpl.getInstance, which creates the bus on first use.
        return EventBusImpl.getInstance();
    }

    /**
     * 为了方便获取
     *
     * @return EventBus
     */
    public static EventBus getBus() {
        return EventBusFactory.getInstance().getEventBus();
    }
}
