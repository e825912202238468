package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * Open the landing page of a clicked item.
 */
public class AdOpenEvent extends Event {
    private final AdOptions adOptions;
    private final AdItem adItem;
    private final boolean errorClickHit;

    public AdOpenEvent(AdOptions adOptions, AdItem adItem, boolean errorClickHit) {
        super(true);
        this.adOptions = adOptions;
        this.adItem = adItem;
        this.errorClickHit = errorClickHit;
    }

    public String getTitle() {
        return adItem.getTitle();
    }

    public String getUrl() {
        return adItem.getClickUrl();
    }

    public int getSpaceId() {
        return adItem.getAdId();
    }

    public int getSlotId() {
        return adItem.getDisplayOrder();
    }

    public int getAdvertId() {
        return adItem.getAdvertId();
    }

    public int getResourceId() {
        return adItem.getResourceId();
    }

    public String getUniqKey() {
        return adItem.getAdItemUniqueId();
    }

    public boolean isEc() {
        return errorClickHit;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public AdItem getAdItem() {
        return adItem;
    }
}
