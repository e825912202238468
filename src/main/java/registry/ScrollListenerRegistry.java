package registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.ListScrollListener;

/**
 * Holds the listeners that want a list's scrolls, each for the kind of list it names.
 */
public class ScrollListenerRegistry {
    private static final ScrollListenerRegistry INSTANCE = new ScrollListenerRegistry();

    private final List<ListScrollListener> listeners = new CopyOnWriteArrayList<>();

    public static ScrollListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(ListScrollListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ListScrollListener listener) {
        listeners.remove(listener);
    }
}
