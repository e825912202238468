/*
 * Signals that the default ad for a proxy is missing, as an AdLoadFailException subtype whose
 * constructors each pass their code, message or cause straight to the parent.
 */
package cn.callalin.android.sdk.advert.exception;

/**
 * 代理的默认广告为空
 */
public class DefaultAdForProxyNotFoundException extends AdLoadFailException {

    /**
     * There is no no-argument constructor here, so every instance is built with at least an error
     * code, a message or a cause.
     */
    public DefaultAdForProxyNotFoundException(int errorCode) {
        super(errorCode);
    }

    public DefaultAdForProxyNotFoundException(int errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }

    public DefaultAdForProxyNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public DefaultAdForProxyNotFoundException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DefaultAdForProxyNotFoundException(Throwable throwable) {
        super(throwable);
    }
}
