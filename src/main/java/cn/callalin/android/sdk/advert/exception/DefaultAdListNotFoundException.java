/*
 * Signals that the default ad list is empty, as an AdLoadFailException subtype whose constructors
 * each pass their code, message or cause straight to the parent.
 */
package cn.callalin.android.sdk.advert.exception;

/**
 * 默认广告列表为空
 */
public class DefaultAdListNotFoundException extends AdLoadFailException {

    /**
     * The no-argument form relies on the parent's default constructor, so code and message are
     * whatever that constructor leaves.
     */
    public DefaultAdListNotFoundException() {
    }

    public DefaultAdListNotFoundException(int errorCode) {
        super(errorCode);
    }

    public DefaultAdListNotFoundException(int errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }

    public DefaultAdListNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public DefaultAdListNotFoundException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DefaultAdListNotFoundException(Throwable throwable) {
        super(throwable);
    }
}
