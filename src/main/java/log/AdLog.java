package log;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.utils.AdLogger;

/**
 * Log lines of the third-party ad loaders and item filters: tag, message, an optional item and
 * throwable; a highlighted line is printed as an error.
 */
public final class AdLog {
    private String tag;
    private String message;
    private Throwable throwable;
    private AdItem item;
    private boolean highlight;

    public AdLog() {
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

    public AdLog msg(String message) {
        return message(message);
    }

    public AdLog item(AdItem item) {
        this.item = item;
        return this;
    }

    public AdLog highlight() {
        this.highlight = true;
        return this;
    }

    /**
     * Lines always carry their whole message, so this changes nothing.
     */
    public AdLog detailed() {
        return this;
    }

    public AdLog throwable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public void print() {
        String text = "[" + tag + "] " + (item == null ? "" : "advert " + item.getAdvertId() + ": ")
                + (message == null ? "" : message);
        if (throwable != null || highlight) {
            AdLogger.e(throwable == null ? text : text + " " + throwable);
        } else {
            AdLogger.d(text);
        }
    }
}
