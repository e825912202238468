package com.solvino.qichebaojia.lib.api.base;

import android.net.Uri;

import java.util.LinkedHashMap;

public class UrlParamMap extends LinkedHashMap<String, String> {

    /** The encoded query string, such as "?a=1&b=2": callers append it to a path. */
    @Override
    public String toString() {
        return addUrlParamMap("", this);
    }

    public static String addUrlParamMap(String url, UrlParamMap params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, params.get(key));
            }
        }
        return builder.toString();
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }
}
