package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.track.AdTrackManager;
import cn.callalin.android.sdk.advert.track.McTrackType;
import cn.callalin.android.sdk.advert.utils.AdEvent;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * What a caller may read of one loaded item and the statistics it may fire for it, for callers
 * that draw the ad themselves.
 */
public class AdItemHandler {
    private final int adViewInnerId;
    private final Ad ad;
    private final AdItem adItem;
    private final AdOptions adOptions;
    private final long createTime = System.currentTimeMillis();

    public AdItemHandler(int adViewInnerId, Ad ad, AdItem adItem, AdOptions adOptions) {
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.adItem = adItem;
        this.adOptions = adOptions;
    }

    /**
     * Sends the view statistic only once per item.
     */
    public void fireViewStatisticAndMark() {
        if (adItem != null && !adItem.isViewFired()) {
            adItem.markViewFired();
            fireViewStatistic();
        }
    }

    public void fireViewStatistic() {
        if (ad != null && adItem != null) {
            AdTrackManager.getInstance().track(ad, adItem, McTrackType.View, createTime, adOptions);
        }
    }

    public void fireClickStatistic() {
        if (ad != null && adItem != null) {
            AdTrackManager.getInstance().track(ad, adItem, McTrackType.Click, createTime, adOptions);
        }
    }

    /**
     * The home tab drawn from this item was selected: the item was seen and tapped.
     */
    public void onTabShown() {
        fireViewStatisticAndMark();
        fireClickStatistic();
    }

    /**
     * The item was closed, by the user or when its time ran out; closeView also asks its AdView to
     * close.
     */
    public void fireClickClose(boolean isAutoClose, boolean closeView) {
        if (adItem != null && !isAutoClose) {
            AdEvent.doUserCloseEvent(adItem.getAdvertId());
        }
        if (closeView) {
            EventBusFactory.getBus().fireEvent(new EventAdCloseRequest(adViewInnerId, ad, adItem,
                    isAutoClose ? EventAdCloseRequest.CloseType.SHOW_TIMEOUT : EventAdCloseRequest.CloseType.CLICK_CLOSE,
                    false, false));
        }
    }

    /**
     * Whether the item's red dot shows now: it does once its interval has passed since the last
     * click.
     */
    public RedDotInfo getRedDotInfo() {
        RedDotInfo info = new RedDotInfo();
        if (adItem != null && adItem.getRedDot() != null) {
            info.text = adItem.getRedDot().getText();
            info.intervalSecond = adItem.getRedDot().getIntervalSecond();
            info.lastClickTime = adItem.getLastClickTime();
            info.shouldShow = System.currentTimeMillis() - info.lastClickTime > info.intervalSecond * 1000;
        }
        return info;
    }

    public Ad getOriginAd() {
        return ad;
    }

    public Ad getAd() {
        return ad;
    }

    /**
     * A copy of the ad that holds only this item.
     */
    public Ad getSingleAdItemAd() {
        return AdvertUtils.getSingleAdItemAd(ad, adItem);
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public int getAdViewInnerId() {
        return adViewInnerId;
    }

    public int getAdId() {
        return ad != null ? ad.getId() : adItem != null ? adItem.getAdId() : 0;
    }

    public int getAdItemId() {
        return adItem == null ? 0 : adItem.getAdvertId();
    }

    public String getAdTitle() {
        return adItem == null ? null : adItem.getContent().getTitle();
    }

    public String getItemTitle() {
        return getAdTitle();
    }

    public String getAdSubtitle() {
        return adItem == null ? null : adItem.getContent().getSubTitle();
    }

    public String getAdDescription() {
        return adItem == null ? null : adItem.getContent().getDescription();
    }

    public String getItemContent() {
        return getAdDescription();
    }

    public String getAdText() {
        return adItem == null ? null : adItem.getContent().getText();
    }

    public String getText() {
        return getAdText();
    }

    public String getIcon() {
        return adItem == null ? null : adItem.getContent().getIcon();
    }

    public String getLabel() {
        return adItem == null ? null : adItem.getLabel();
    }

    public String getClickUrl() {
        return adItem == null ? null : adItem.getClickUrl();
    }

    public List<AdItemImages> getAdImages() {
        return adItem == null ? Collections.<AdItemImages>emptyList() : adItem.getAllImages();
    }

    public List<AdItemImages> getImages() {
        return getAdImages();
    }

    public List<AdItemImages> getItemImages() {
        return getAdImages();
    }

    /**
     * The first image, or an empty one when the item has none.
     */
    public AdItemImages getAdImage() {
        List<AdItemImages> images = getAdImages();
        return images.isEmpty() ? null : images.get(0);
    }

    public AdItemImages getAdItemImages() {
        AdItemImages image = getAdImage();
        return image == null ? new AdItemImages() : image;
    }

    /**
     * The item's extra values as a JSON object string.
     */
    public String getAdItemExtra() {
        return adItem == null ? null : new JSONObject(adItem.getContent().getExtra()).toString();
    }

    /**
     * One value a click reports with the item.
     */
    public static class KeyValue implements Serializable {
        private final String key;
        private final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
