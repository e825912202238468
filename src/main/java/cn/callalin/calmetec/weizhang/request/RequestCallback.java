package cn.callalin.calmetec.weizhang.request;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

/**
 * Receives a request's data for a target (usually a fragment) held weakly, so a finished request
 * does not keep a closed screen alive.
 */
public abstract class RequestCallback<F, T> {

    private final WeakReference<F> target;

    public RequestCallback(F target) {
        this.target = new WeakReference<>(target);
    }

    /** The target; throws WeakRefLostException when it is gone. */
    public F get() {
        F f = target.get();
        if (f == null) {
            throw new WeakRefLostException("callback target is gone");
        }
        return f;
    }

    public abstract void onDataCallback(T data);
}
