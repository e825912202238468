package cn.callalin.android.core.api.exception;

public class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
    }

    public InternalException(Throwable cause) {
        super(cause);
    }
}
