package cn.callalin.android.sdk.advert.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * What an item shows: texts, icon, images, an optional video and free extra values.
 */
public class AdItemContent implements Serializable, Fillable<AdItemContent> {
    private String title;
    private String subTitle;
    private String description;
    private String text;
    private String icon;
    private List<AdItemImages> images = new ArrayList<>();
    private AdItemMedia media;
    private AdItemAction action;
    private HashMap<String, String> extra = new HashMap<>();

    @Override
    public AdItemContent fill(JSONObject data) {
        if (data != null) {
            title = data.optString("title", null);
            subTitle = data.optString("subTitle", null);
            description = data.optString("description", null);
            text = data.optString("text", null);
            icon = data.optString("icon", null);
            JSONArray array = data.optJSONArray("images");
            for (int i = 0; array != null && i < array.length(); i++) {
                images.add(new AdItemImages().fill(array.optJSONObject(i)));
            }
            JSONObject m = data.optJSONObject("media");
            media = m == null ? null : new AdItemMedia().fill(m);
            JSONObject a = data.optJSONObject("action");
            action = a == null ? null : new AdItemAction().fill(a);
            JSONObject e = data.optJSONObject("extra");
            if (e != null) {
                for (Iterator<String> keys = e.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extra.put(key, e.optString(key));
                }
            }
        }
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public List<AdItemImages> getImages() {
        return images;
    }

    public AdItemMedia getMedia() {
        return media;
    }

    public AdItemAction getAction() {
        return action;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
