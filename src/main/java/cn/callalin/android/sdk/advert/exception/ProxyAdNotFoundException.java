/*
 * Signals that the proxied ad is missing, as an AdRuntimeException subtype rather than a load
 * failure, with constructors that pass their code, message or cause straight to the parent.
 */
package cn.callalin.android.sdk.advert.exception;

/**
 * 代理广告为空
 */
public class ProxyAdNotFoundException extends AdRuntimeException {

    /**
     * The no-argument form relies on the parent's default constructor, so code and message are
     * whatever that constructor leaves.
     */
    public ProxyAdNotFoundException() {
    }

    public ProxyAdNotFoundException(int errorCode) {
        super(errorCode);
    }

    public ProxyAdNotFoundException(int errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }

    public ProxyAdNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public ProxyAdNotFoundException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ProxyAdNotFoundException(Throwable throwable) {
        super(throwable);
    }
}
