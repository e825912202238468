package cn.callalin.android.sdk.advert.db.entity;

/**
 * Cached server answer of one ad space and tag set; times in ms, 0 means none given.
 */
public class AdvertEntity {
    private int spaceId;
    private String tagMd5 = "";
    private String advertData;
    private long checkTime;
    private long createTime;
    private long expiredTime;
    private boolean defaultAd;

    public int getSpaceId() { return spaceId; }
    public void setSpaceId(int spaceId) { this.spaceId = spaceId; }
    public String getTagMd5() { return tagMd5; }
    public void setTagMd5(String tagMd5) { this.tagMd5 = tagMd5; }
    public String getAdvertData() { return advertData; }
    public void setAdvertData(String advertData) { this.advertData = advertData; }
    public long getCheckTime() { return checkTime; }
    public void setCheckTime(long checkTime) { this.checkTime = checkTime; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getExpiredTime() { return expiredTime; }
    public void setExpiredTime(long expiredTime) { this.expiredTime = expiredTime; }
    public boolean isDefaultAd() { return defaultAd; }
    public void setDefaultAd(boolean defaultAd) { this.defaultAd = defaultAd; }
}
