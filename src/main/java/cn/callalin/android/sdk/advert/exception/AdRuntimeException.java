/*
 * Unchecked exception that can carry the id of the ad it concerns. Constructors without an id
 * leave it at 0, the same value an explicit id of 0 gives, until setAdverId changes it.
 */
package cn.callalin.android.sdk.advert.exception;

public class AdRuntimeException extends RuntimeException {

    private int adverId;

    public AdRuntimeException() {
    }

    public AdRuntimeException(int adverId) {
        this.adverId = adverId;
    }

    public AdRuntimeException(int adverId, String message) {
        super(message);
        this.adverId = adverId;
    }

    public AdRuntimeException(String message) {
        super(message);
    }

    public AdRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdRuntimeException(Throwable cause) {
        super(cause);
    }

    public int getAdverId() {
        return adverId;
    }

    public void setAdverId(int adverId) {
        this.adverId = adverId;
    }
}
