package cn.callalin.android.sdk.advert.db.entity;

/**
 * A view statistic that could not be sent and waits for the next network.
 */
public class OfflineStatisticsEntity {
    private int spaceId;
    private String advertId;
    private String resourceId;
    private long offlineTime;

    public int getSpaceId() { return spaceId; }
    public void setSpaceId(int spaceId) { this.spaceId = spaceId; }
    public String getAdvertId() { return advertId; }
    public void setAdvertId(String advertId) { this.advertId = advertId; }
    public String getResourceId() { return resourceId; }
    public void setResourceId(String resourceId) { this.resourceId = resourceId; }
    public long getOfflineTime() { return offlineTime; }
    public void setOfflineTime(long offlineTime) { this.offlineTime = offlineTime; }
}
