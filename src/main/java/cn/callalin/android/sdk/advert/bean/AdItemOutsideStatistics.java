package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Third-party tracking of an item: the online url is called at once, the offline one is kept for
 * a later retry.
 */
public class AdItemOutsideStatistics implements Serializable, Fillable<AdItemOutsideStatistics> {
    private String type;
    private String onlineTrack;
    private String offlineTrack;

    @Override
    public AdItemOutsideStatistics fill(JSONObject data) {
        if (data != null) {
            type = data.optString("type", null);
            onlineTrack = data.optString("onlineTrack", null);
            offlineTrack = data.optString("offlineTrack", null);
        }
        return this;
    }

    public String getType() {
        return type;
    }

    public String getOnlineTrack() {
        return onlineTrack;
    }

    public String getOfflineTrack() {
        return offlineTrack;
    }
}
