package cn.callalin.android.core.api.async;

import android.app.Activity;

import java.lang.ref.WeakReference;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.WeakRefLostException;

/**
 * An {@link ApiCallback} bound weakly to its owner (activity, fragment, view, presenter...). get()
 * throws {@link WeakRefLostException} once the owner is gone or finishing, and ApiExecutor then
 * drops the remaining hooks.
 */
public abstract class ApiContext<C, T> extends ApiCallback<T> {
    private final WeakReference<C> ref;
    private final String label;

    public ApiContext(C context) {
        this(context, null);
    }

    public ApiContext(C context, String label) {
        this.ref = new WeakReference<>(context);
        this.label = label;
    }

    /** The server's error code of a failed request, or -1 where it failed before the server answered. */
    public static int errorCode(Throwable e) {
        return e instanceof ApiException ? ((ApiException) e).getErrorCode() : -1;
    }

    protected C get() {
        C context = ref.get();
        if (context == null) {
            throw new WeakRefLostException("context is lost");
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            throw new WeakRefLostException("activity is finishing");
        }
        if (context instanceof DestroyableContext && ((DestroyableContext) context).isDestroyed()) {
            throw new WeakRefLostException("context is destroyed");
        }
        return context;
    }

    public C getActivity() {
        return get();
    }

    /** The text shown for this task (e.g. in a progress dialog), may be null. */
    public String getLabel() {
        return label;
    }
}
