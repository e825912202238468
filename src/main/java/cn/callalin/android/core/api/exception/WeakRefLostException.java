package cn.callalin.android.core.api.exception;

/** The context an async callback belongs to is gone; the executor drops such callbacks. */
public class WeakRefLostException extends RuntimeException {
    public WeakRefLostException(String message) {
        super(message);
    }
}
