package listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listeners that may be added while they are being told something.
 */
public class ListenerList<T> implements Iterable<T> {
    private final List<T> listeners = new ArrayList<>();

    public synchronized void add(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return new ArrayList<>(listeners).iterator();
    }
}
