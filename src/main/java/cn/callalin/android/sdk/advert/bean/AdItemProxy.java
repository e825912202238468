/*
 * Parses one ad item from a JSON response. fill first lets the parent AdResp read the whole
 * object. It then reads the nested "data" object into click, image, target, title and type strings
 * and two lists of tracking URLs. fill returns this, and the getters and setters expose each field
 * directly.
 */
package cn.callalin.android.sdk.advert.bean;

import cn.callalin.android.sdk.advert.exception.AdJsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItemProxy extends AdResp implements Fillable<AdItemProxy> {
    public static final String PROXY_ACTION_TYPE_OPEN_PAGE = "1";
    public static final String PROXY_ACTION_TYPE_CALL_PHONE = "2";

    private String clickText;
    private List<String> clickTrackUrls;
    private String clickUrl;
    private String imageB64Url;
    private String imageUrl;
    private String target;
    private String title;
    private String type;
    private List<String> viewTrackUrls;

    private boolean isEmpty(String data) {
        return data == null || data.trim().length() == 0;
    }

    @Override
    public AdItemProxy fill(JSONObject jsonData) {
        if (jsonData != null) {
            // The parent receives the outer object, not "data"; only the fields under "data" are
            // read in this method.
            super.fill(jsonData);

            JSONObject data = jsonData.optJSONObject("data");
            // Without a "data" object every field keeps its earlier value. With one, each string
            // is overwritten and becomes null when its key is missing.
            if (data != null) {
                clickText = data.optString("clickText", null);
                clickUrl = data.optString("clickUrl", null);
                imageB64Url = data.optString("imageB64Url", null);
                imageUrl = data.optString("imageUrl", null);
                target = data.optString("target", null);
                title = data.optString("title", null);
                type = data.optString("type", null);

                // A missing or empty array leaves the list untouched rather than setting it empty,
                // so on a fresh object the getter returns null. A non-empty array replaces any
                // earlier list; for ["a","b"] the list becomes [a, b].
                JSONArray clickTracks = data.optJSONArray("clickTrackUrls");
                if (clickTracks != null && clickTracks.length() != 0) {
                    clickTrackUrls = new ArrayList<>();
                    for (int i = 0; i < clickTracks.length(); i++) {
                        try {
                            clickTrackUrls.add(clickTracks.getString(i));
                        } catch (JSONException e) {
                            throw new AdJsonParseException("Error throws when parsing clickTrackUrls of " + getClass().getName(), e);
                        }
                    }
                }

                // Read with the same rules and failure handling as clickTrackUrls.
                JSONArray viewTracks = data.optJSONArray("viewTrackUrls");
                if (viewTracks != null && viewTracks.length() != 0) {
                    viewTrackUrls = new ArrayList<>();
                    for (int i = 0; i < viewTracks.length(); i++) {
                        try {
                            viewTrackUrls.add(viewTracks.getString(i));
                        } catch (JSONException e) {
                            throw new AdJsonParseException("Error throws when parsing viewTrackUrls of " + getClass().getName(), e);
                        }
                    }
                }
            }
        }
        return this;
    }

    public String getClickText() {
        return clickText;
    }

    /**
     * Returns the stored list itself. It is null unless a non-empty array was parsed or a list was
     * set.
     */
    public List<String> getClickTrackUrls() {
        return clickTrackUrls;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImageB64Url() {
        return imageB64Url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<String> getViewTrackUrls() {
        return viewTrackUrls;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public void setClickTrackUrls(List<String> clickTrackUrls) {
        this.clickTrackUrls = clickTrackUrls;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setImageB64Url(String imageB64Url) {
        this.imageB64Url = imageB64Url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewTrackUrls(List<String> viewTrackUrls) {
        this.viewTrackUrls = viewTrackUrls;
    }
}
