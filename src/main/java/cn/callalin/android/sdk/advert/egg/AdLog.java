package cn.callalin.android.sdk.advert.egg;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug logs of one ad space.
 */
public class AdLog {
    private int adId;
    private final List<AdItemLog> adItemLogList = new ArrayList<>();

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public List<AdItemLog> getAdItemLogList() {
        return adItemLogList;
    }
}
