/*
 * Process-wide singleton forwarding value reads and writes to the ValueStore last given to
 * setDelegate; with none set, reads give null and writes are dropped.
 */
package app.bridge;

public class ValueBridge {

    /**
     * The holder class is initialized on the first getInstance call, giving lazy, once-only
     * creation.
     */
    private static class SingletonHolder {
        private static final ValueBridge INSTANCE = new ValueBridge();
    }

    public static final ValueBridge getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ValueStore delegate;

    private ValueBridge() {
    }

    public void setDelegate(ValueStore delegate) {
        this.delegate = delegate;
    }

    public String getValue() {
        return delegate != null ? delegate.getValue() : null;
    }

    public void setValue(String value) {
        if (delegate != null) {
            delegate.setValue(value);
        }
    }

}
