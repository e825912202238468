package cn.callalin.android.sdk.priv.logic.stat.track.base;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.track.OsTrackType;
import cn.callalin.android.sdk.advert.track.TrackUtils;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;

/**
 * Sends an item's outside (third-party) track URLs of one type, in the background.
 */
public class OsTrack {
    private final AdItem adItem;
    private final OsTrackType type;

    public OsTrack(AdItem adItem, OsTrackType type) {
        this.adItem = adItem;
        this.type = type;
    }

    public void send() {
        if (adItem == null) {
            return;
        }
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TrackUtils.trackOsStatistic(type, adItem.getOutsideStatistics(), -1);
            }
        });
    }
}
