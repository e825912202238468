package cn.callalin.android.core.ref;

import android.content.BroadcastReceiver;

import java.lang.ref.WeakReference;

/**
 * A receiver that holds its owner weakly, so a registered receiver does not keep it alive.
 */
public abstract class WeakBroadcastReceiver<T> extends BroadcastReceiver {

    private final WeakReference<T> reference;

    public WeakBroadcastReceiver(T owner) {
        this.reference = new WeakReference<T>(owner);
    }

    public T get() {
        return reference.get();
    }
}
