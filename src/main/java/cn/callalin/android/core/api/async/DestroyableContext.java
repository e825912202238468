package cn.callalin.android.core.api.async;

/** A non-Activity owner of async callbacks (e.g. a view) that can tell when it is gone. */
public interface DestroyableContext {
    boolean isDestroyed();
}
