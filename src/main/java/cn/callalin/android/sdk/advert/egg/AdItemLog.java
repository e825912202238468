package cn.callalin.android.sdk.advert.egg;

import java.util.Date;

/**
 * The debug logs of one item (0 for the ad space itself) within one hour.
 */
public class AdItemLog {
    private int adItemId;
    private String logs;
    private Date time;

    public int getAdItemId() {
        return adItemId;
    }

    public void setAdItemId(int adItemId) {
        this.adItemId = adItemId;
    }

    public String getLogs() {
        return logs;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
