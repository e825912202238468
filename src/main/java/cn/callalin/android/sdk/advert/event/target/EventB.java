/*
 * Event holding an item's display and state values alongside fixed identifying values: source
 * index, embedded flag, record index, key and AdOptions. It passes intercepted true, so its class
 * is added to the interceptor handler. Enabled, pending, shown, finished, title and url can change
 * after construction through setters; the rest have only getters.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics;

import java.util.List;

/**
 * Event whose accessors map to named fields, for example isEnabled returns enabled and
 * getRecordIndex returns recordIndex.
 */
public final class EventB extends Event {

    private boolean enabled;
    /**
     * Finished is not a constructor argument, so it starts false until setFinished is called.
     */
    private boolean finished;
    private boolean pending;
    private boolean shown;

    /**
     * title and url have setters; index and retries have none, so they keep their constructor
     * values even though they are not final.
     */
    private String title;
    private String url;
    private int index;
    private long retries;
    /**
     * The list is stored by reference and returned as is by getOutsideStatistics.
     */
    private List<AdItemOutsideStatistics> outsideStatistics;

    /**
     * Final values fixed at construction, with getters only.
     */
    private final int sourceIndex;
    private final boolean embedded;
    private final long recordIndex;
    private final String key;
    private final AdOptions adOptions;

    /**
     * Thirteen arguments assigned one to one; shown comes before pending here while the fields are
     * declared the other way, and both are booleans, so swapping them by position compiles without
     * error.
     */
    public EventB(AdOptions adOptions, boolean enabled, String title, boolean shown, boolean pending, String url, int index, int sourceIndex, boolean embedded, long recordIndex, String key, long retries, List<AdItemOutsideStatistics> outsideStatistics) {
        super(true);
        this.enabled = enabled;
        this.title = title;
        this.shown = shown;
        this.pending = pending;
        this.url = url;
        this.index = index;
        this.retries = retries;
        this.sourceIndex = sourceIndex;
        this.embedded = embedded;
        this.recordIndex = recordIndex;
        this.key = key;
        this.adOptions = adOptions;
        this.outsideStatistics = outsideStatistics;
    }

    public List<AdItemOutsideStatistics> getOutsideStatistics() {
        return outsideStatistics;
    }

    public String getKey() {
        return key;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public long getRecordIndex() {
        return recordIndex;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public int getIndex() {
        return index;
    }

    public long getRetries() {
        return retries;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
