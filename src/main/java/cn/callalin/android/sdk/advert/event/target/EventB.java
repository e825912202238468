package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics;

import java.util.List;

/**
 * Event whose single-letter accessors map to named fields, for example ib returns enabled and
 * getRecI returns recordIndex.
 */
public final class EventB extends Event {

    private boolean enabled;
    /**
     * Finished is not a constructor argument, so it starts false until saf is called.
     */
    private boolean finished;
    private boolean pending;
    private boolean shown;

    private String title;
    private String url;
    private int index;
    private long retries;
    /**
     * The list is stored by reference and returned as is by getOs.
     */
    private List<AdItemOutsideStatistics> outsideStatistics;

    /**
     * These five fields are final; the title, url, flags, index, retries and statistics list are
     * set at construction, and only title, url and the four flags have setters.
     */
    private final int sourceIndex;
    private final boolean embedded;
    private final long recordIndex;
    private final String key;
    private final AdOptions adOptions;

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

    public List<AdItemOutsideStatistics> getOs() {
        return outsideStatistics;
    }

    public String getK() {
        return key;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public long getRecI() {
        return recordIndex;
    }

    public boolean isEc() {
        return embedded;
    }

    public int getSi() {
        return sourceIndex;
    }

    public int getI() {
        return index;
    }

    public long getR() {
        return retries;
    }

    public boolean ib() {
        return enabled;
    }

    public void sb(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean iaf() {
        return finished;
    }

    public void saf(boolean finished) {
        this.finished = finished;
    }

    public boolean ip() {
        return pending;
    }

    public void sp(boolean pending) {
        this.pending = pending;
    }

    public boolean is() {
        return shown;
    }

    public void ss(boolean shown) {
        this.shown = shown;
    }

    public String gt() {
        return title;
    }

    public void st(String title) {
        this.title = title;
    }

    public String gu() {
        return url;
    }

    public void su(String url) {
        this.url = url;
    }
}
