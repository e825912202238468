package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Frequency rule of a dialog ad: at most times shows within days, popupInterval seconds apart.
 */
public class AdItemDialogExtra implements Serializable, Fillable<AdItemDialogExtra> {
    private int days;
    private int times;
    private long popupInterval;

    @Override
    public AdItemDialogExtra fill(JSONObject data) {
        if (data != null) {
            days = data.optInt("days", 0);
            times = data.optInt("times", 0);
            popupInterval = data.optLong("popupInterval", 0);
        }
        return this;
    }

    public int getDays() {
        return days;
    }

    public int getTimes() {
        return times;
    }

    public long getPopupInterval() {
        return popupInterval;
    }
}
