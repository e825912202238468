package cn.callalin.android.sdk.advert.bean;

import android.graphics.Bitmap;

import cn.callalin.android.sdk.advert.ad.AdItemShowType;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of an ad space, with the view/click state the SDK keeps for it.
 */
public class AdItem implements java.io.Serializable, Fillable<AdItem> {
    private int adId;
    private int advertId;
    private int resourceId;
    private String type;
    private String label;
    private String clickUrl;
    private String track;
    private int displayOrder;
    private int showDurationMs;
    private int adShowTime;
    private double errorClickRate;
    private AdItemContent content = new AdItemContent();
    private List<AdItemOutsideStatistics> outsideStatistics = new ArrayList<>();
    private AdItemRedDot redDot;
    private long startTime;
    private long expiredTime;
    private AdItemCondition condition;

    private AdItemShowType showType = AdItemShowType.SAV;
    private long lastViewTime;
    private long lastClickTime;
    private long imageDownloadTime;
    private boolean viewFired;
    private boolean processed;
    private boolean cacheViewCount;
    private boolean ec;

    @Override
    public AdItem fill(JSONObject data) {
        if (data != null) {
            advertId = data.optInt("advertId", 0);
            resourceId = data.optInt("resourceId", 0);
            type = data.optString("type", null);
            label = data.optString("label", null);
            clickUrl = data.optString("clickUrl", null);
            track = data.optString("track", null);
            displayOrder = data.optInt("displayOrder", 0);
            showDurationMs = data.optInt("showDuration", 0) * 1000;
            adShowTime = data.optInt("adShowTime", 0);
            errorClickRate = data.optDouble("errorClickRate", 0);
            content.fill(data.optJSONObject("content"));
            JSONObject dot = data.optJSONObject("redDot");
            redDot = dot == null ? null : new AdItemRedDot().fill(dot);
            startTime = data.optLong("startTime", 0);
            expiredTime = data.optLong("expiredTime", 0);
            JSONObject showCondition = data.optJSONObject("condition");
            condition = showCondition == null ? null : new AdItemCondition().fill(showCondition);
            JSONArray os = data.optJSONArray("outsideStatistics");
            for (int i = 0; os != null && i < os.length(); i++) {
                outsideStatistics.add(new AdItemOutsideStatistics().fill(os.optJSONObject(i)));
            }
        }
        return this;
    }

    public String getAdItemUniqueId() {
        return adId + "_" + advertId + "_" + resourceId;
    }

    public boolean isImageAd() {
        return !getAllImages().isEmpty();
    }

    public String getImageUrl() {
        List<AdItemImages> images = getAllImages();
        return images.isEmpty() ? null : images.get(0).getImage();
    }

    public List<AdItemImages> getAllImages() {
        return content.getImages();
    }

    /**
     * Downloads every image that lacks a size and reads width and height from the bitmap.
     */
    public List<AdItemImages> getAllImagesAndSizeFromNet(boolean onlyMissingSize) {
        for (AdItemImages image : getAllImages()) {
            if (!onlyMissingSize || image.getWidth() == 0 || image.getHeight() == 0) {
                Bitmap bitmap = AdImageLoader.loadImageSyncAndLogFail(adId, advertId, image.getImage());
                if (bitmap != null) {
                    image.setWidth(bitmap.getWidth());
                    image.setHeight(bitmap.getHeight());
                }
            }
        }
        return getAllImages();
    }

    public String getTitle() {
        return content.getTitle();
    }

    public AdItemContent getContent() {
        return content;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAdvertId() {
        return advertId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * Start and end of the item's show window in ms; 0 means no bound.
     */
    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public AdItemCondition getCondition() {
        return condition;
    }

    public AdItemRedDot getRedDot() {
        return redDot;
    }

    public String getTrack() {
        return track;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getShowDurationMs() {
        return showDurationMs;
    }

    public int getAdShowTime() {
        return adShowTime;
    }

    public double getErrorClickRate() {
        return errorClickRate;
    }

    public List<AdItemOutsideStatistics> getOutsideStatistics() {
        return outsideStatistics;
    }

    public AdItemShowType getShowType() {
        return showType;
    }

    public void setShowType(AdItemShowType showType) {
        this.showType = showType;
    }

    public long getLastViewTime() {
        return lastViewTime;
    }

    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public void setImageDownloadTime(long imageDownloadTime) {
        this.imageDownloadTime = imageDownloadTime;
    }

    public long getImageDownloadTime() {
        return imageDownloadTime;
    }

    /**
     * Marks the view statistic as sent.
     */
    public void markViewFired() {
        viewFired = true;
    }

    /**
     * Marks the view statistic as not sent, so the next sight fires it again.
     */
    public void clearViewFired() {
        viewFired = false;
    }

    public boolean isViewFired() {
        return viewFired;
    }

    public boolean hadProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public boolean isCacheViewCount() {
        return cacheViewCount;
    }

    public void setCacheViewCount(boolean cacheViewCount) {
        this.cacheViewCount = cacheViewCount;
    }

    public void setEC(boolean ec) {
        this.ec = ec;
    }

    public boolean isEC() {
        return ec;
    }
}
