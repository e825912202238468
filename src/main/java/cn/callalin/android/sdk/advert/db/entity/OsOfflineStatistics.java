package cn.callalin.android.sdk.advert.db.entity;

/**
 * A third-party tracking url that waits to be called.
 */
public class OsOfflineStatistics {
    private long id;
    private String trackUrl;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTrackUrl() { return trackUrl; }
    public OsOfflineStatistics setTrackUrl(String trackUrl) { this.trackUrl = trackUrl; return this; }
}
