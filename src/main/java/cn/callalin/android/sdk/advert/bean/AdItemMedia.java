package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A video of an item: its type ("video"), url and the image shown before it plays.
 */
public class AdItemMedia implements Serializable, Fillable<AdItemMedia> {
    private String type;
    private String url;
    private String firstFrame;

    @Override
    public AdItemMedia fill(JSONObject data) {
        if (data != null) {
            type = data.optString("type", null);
            url = data.optString("url", null);
            firstFrame = data.optString("firstFrame", null);
        }
        return this;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getFirstFrame() {
        return firstFrame;
    }
}
