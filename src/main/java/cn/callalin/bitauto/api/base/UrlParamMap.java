/*
 * An ordered string map of query parameters that renders itself, or appends itself to a URL,
 * through Uri.Builder.
 */
package cn.callalin.bitauto.api.base;

import android.net.Uri;

import java.util.LinkedHashMap;

/**
 * LinkedHashMap keeps insertion order, so parameters appear in the URL in the order they were put.
 */
public class UrlParamMap extends LinkedHashMap<String, String> {

    @Override
    public String toString() {
        Uri.Builder builder = Uri.parse("").buildUpon();
        for (String key : keySet()) {
            builder.appendQueryParameter(key, get(key));
        }
        return builder.toString();
    }

    public static String addUrlParamMap(String url, UrlParamMap params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (String key : params.keySet())
                builder.appendQueryParameter(key, params.get(key));
        }
        return builder.toString();
    }

    /**
     * Stores ints as their decimal text, so put("page", 2) keeps "2".
     */
    public void put(String key, int value) {
        put(key, "" + value);
    }
}
