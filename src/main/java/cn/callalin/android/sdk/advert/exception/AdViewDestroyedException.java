/*
 * Signals that an ad view has already been destroyed, as an AdRuntimeException subtype whose
 * constructors each pass their code, message or cause straight to the parent constructor.
 */
package cn.callalin.android.sdk.advert.exception;

/**
 * 广告已经销毁
 */
public class AdViewDestroyedException extends AdRuntimeException {

    /**
     * The no-argument form relies on the parent's default constructor, so code and message are
     * whatever that constructor leaves.
     */
    public AdViewDestroyedException() {
    }

    public AdViewDestroyedException(int errorCode) {
        super(errorCode);
    }

    public AdViewDestroyedException(int errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }

    public AdViewDestroyedException(String detailMessage) {
        super(detailMessage);
    }

    public AdViewDestroyedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AdViewDestroyedException(Throwable throwable) {
        super(throwable);
    }
}
