/*
 * Carries the two tracking switches for an advert slot, for views and for clicks, both false by
 * default. copy writes this instance's values into the given target rather than returning a new
 * object.
 */
package cn.callalin.android.sdk.advert.track;

import cn.callalin.android.sdk.advert.ad.Copyable;

/**
 * 表示广告位的追踪配置
 */
public class AdvertTrackOptions implements Copyable<AdvertTrackOptions> {

    private boolean trackView;
    private boolean trackClick;

    public AdvertTrackOptions() {

    }

    public AdvertTrackOptions(boolean trackView, boolean trackClick) {
        super();
        this.trackView = trackView;
        this.trackClick = trackClick;
    }

    public boolean isTrackView() {
        return trackView;
    }

    public void setTrackView(boolean trackView) {
        this.trackView = trackView;
    }

    public boolean isTrackClick() {
        return trackClick;
    }

    public void setTrackClick(boolean trackClick) {
        this.trackClick = trackClick;
    }

    @Override
    public void copy(AdvertTrackOptions target) {
        target.setTrackClick(this.trackClick);
        target.setTrackView(this.trackView);
    }

}
