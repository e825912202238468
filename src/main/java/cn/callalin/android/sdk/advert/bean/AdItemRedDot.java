package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Red dot (or short text) shown on an entry again after intervalSecond since its last click.
 */
public class AdItemRedDot implements Serializable, Fillable<AdItemRedDot> {
    private int intervalSecond;
    private String text;

    @Override
    public AdItemRedDot fill(JSONObject data) {
        if (data != null) {
            intervalSecond = data.optInt("intervalSecond", 0);
            text = data.optString("text", null);
        }
        return this;
    }

    public int getIntervalSecond() {
        return intervalSecond;
    }

    public String getText() {
        return text;
    }
}
