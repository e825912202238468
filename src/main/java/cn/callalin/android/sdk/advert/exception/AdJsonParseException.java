package cn.callalin.android.sdk.advert.exception;

public class AdJsonParseException extends AdRuntimeException {

    public AdJsonParseException(String message) {
        super(message);
    }

    public AdJsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
