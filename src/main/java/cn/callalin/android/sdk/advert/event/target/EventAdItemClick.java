/*
 * Ad item click event. It always passes true to Event and carries track options that a setter may
 * replace after construction.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.track.AdvertTrackOptions;

public final class EventAdItemClick extends EventAd {
    /**
     * Starts false and changes only through setIsDuanClick, since the constructor does not take
     * it.
     */
    private boolean isDuanClick;
    private AdvertTrackOptions advertTrackOptions;

    public EventAdItemClick(int adViewInnerId, Ad ad, AdItem adItem, AdvertTrackOptions trackOptions) {
        super(true, adViewInnerId, ad, adItem);
        this.advertTrackOptions = trackOptions;
    }

    public AdvertTrackOptions getAdvertTrackOptions() {
        return advertTrackOptions;
    }

    public boolean isDuanClick() {
        return isDuanClick;
    }

    public void setAdvertTrackOptions(AdvertTrackOptions advertTrackOptions) {
        this.advertTrackOptions = advertTrackOptions;
    }

    public void setIsDuanClick(boolean isDuanClick) {
        this.isDuanClick = isDuanClick;
    }
}
