package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The call to action of an item, e.g. the "点击查看" text of a splash ad.
 */
public class AdItemAction implements Serializable, Fillable<AdItemAction> {
    private String text;

    @Override
    public AdItemAction fill(JSONObject data) {
        if (data != null) {
            text = data.optString("text", null);
        }
        return this;
    }

    public String getText() {
        return text;
    }
}
