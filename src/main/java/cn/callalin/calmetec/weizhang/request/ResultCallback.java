package cn.callalin.calmetec.weizhang.request;

import android.support.annotation.NonNull;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

/**
 * Success or failure of a request for a target held weakly.
 */
public abstract class ResultCallback<F, T> {

    private final WeakReference<F> target;

    public ResultCallback(F target) {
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

    public abstract void onSuccess(@NonNull T data);

    public abstract void onError(RequestException e);
}
