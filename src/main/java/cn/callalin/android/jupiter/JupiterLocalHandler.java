package cn.callalin.android.jupiter;

import cn.callalin.android.jupiter.event.BaseEvent;

/**
 * A handler that keeps its own counters in a property group named after it, next to the app's
 * properties.
 */
public abstract class JupiterLocalHandler<E extends BaseEvent> implements JupiterHandler<E> {
    private final String name;
    private final JupiterStorage storage;
    private JupiterProperties localProperties;

    public JupiterLocalHandler(String name, JupiterStorage storage) {
        this.name = name;
        this.storage = storage;
    }

    public JupiterLocalHandler(String name, JupiterEventManager jupiterManager) {
        this(name, jupiterManager.getStorage());
    }

    @Override
    public final void handle(E event, JupiterProperties properties) {
        synchronized (this) {
            if (localProperties == null) {
                localProperties = new JupiterProperties(name, null, storage);
            }
        }
        handleEventWithLocalProperties(event, localProperties, properties);
    }

    public abstract void handleEventWithLocalProperties(E event, JupiterProperties localProperties, JupiterProperties properties);
}
