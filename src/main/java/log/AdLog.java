package log;

import cn.callalin.android.sdk.advert.utils.AdLogger;

/**
 * Log lines of the third-party ad loaders: tag, message and an optional throwable.
 */
public final class AdLog {
    private String tag;
    private String message;
    private Throwable throwable;

    private AdLog() {
    }

    public static AdLog builder() {
        return new AdLog();
    }

    public AdLog tag(String tag) {
        this.tag = tag;
        return this;
    }

    public AdLog message(String message) {
        this.message = message;
        return this;
    }

    public AdLog throwable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public void print() {
        String text = "[" + tag + "] " + (message == null ? "" : message);
        if (throwable != null) {
            AdLogger.e(text + " " + throwable);
        } else {
            AdLogger.d(text);
        }
    }
}
