package cn.callalin.android.qichetoutiao.lib.detail;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Article thumbnails: the server sends them as a JSON string array.
 */
public class ThumbnailUtil {

    /**
     * Whether images may be fetched from the network. The app has no no-image mode setting, so
     * they always may.
     */
    public static boolean canLoadImage() {
        return true;
    }

    /**
     * ["a","b"] gives {a, b}; empty, null or malformed text gives an empty array.
     */
    public static String[] parseImages(String thumbnails) {
        if (thumbnails == null || thumbnails.trim().length() == 0) {
            return new String[0];
        }
        try {
            JSONArray array = new JSONArray(thumbnails);
            String[] images = new String[array.length()];
            for (int i = 0; i < images.length; i++) {
                images[i] = array.optString(i);
            }
            return images;
        } catch (JSONException e) {
            return new String[0];
        }
    }
}
