package cn.callalin.android.sdk.advert.exception;

/**
 * An ad could not be loaded; errorCode says why when the server gave one.
 */
public class AdLoadFailException extends AdRuntimeException {
    private int errorCode;

    public AdLoadFailException() {
    }

    public AdLoadFailException(int errorCode) {
        this.errorCode = errorCode;
    }

    public AdLoadFailException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public AdLoadFailException(String detailMessage) {
        super(detailMessage);
    }

    public AdLoadFailException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AdLoadFailException(Throwable throwable) {
        super(throwable);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
