/*
 * Builds partner handler URLs and parses the raw response text with fastjson. httpGet composes the
 * URL from the static server and handler path, the fixed query parameters and the caller's
 * parameters. It remembers that URL for getUrl and fetches the body. getData and getDataArray
 * parse the whole body as one object or as an array.
 */
package cn.callalin.bitauto.api.base;

import android.net.Uri;

import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.http.SimpleHttpClient;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.List;

/**
 * Calls the partner handler directly through SimpleHttpClient without the cached API layer and
 * returns the raw response text.
 */
public abstract class BitautoSourceBaseApi {
    /**
     * These are public, mutable statics, so changing them redirects every instance.
     */
    public static String bitAutoApiServer = "https://partner.bitauto.com";
    public static String bitAutoApiServerHandler = "/API/Common/Handler.ashx";

    private String url;

    protected String httpGet(String op, UrlParamMap params) throws IOException, HttpException {
        Uri.Builder builder = Uri.parse(bitAutoApiServer + bitAutoApiServerHandler).buildUpon();
        builder.appendQueryParameter("AuthorizeCode", "AUTHORIZE_CODE_PLACEHOLDER");
        builder.appendQueryParameter("InterfaceID", "44");
        // The fixed parameters come first and the caller's parameters follow in insertion order.
        builder.appendQueryParameter("op", op);

        if (params != null) {
            for (String key : params.keySet())
                builder.appendQueryParameter(key, params.get(key));
        }

        // Kept so getUrl can report the last requested URL; it is null before the first call.
        url = builder.toString();

        return SimpleHttpClient.getDefault().httpGet(url);
    }

    protected <T> T getData(String op, UrlParamMap params, Class<T> clazz) throws IOException, HttpException {
        String content = httpGet(op, params);
        return JSON.parseObject(content, clazz);
    }

    protected <T> List<T> getDataArray(String op, UrlParamMap params, Class<T> clazz) throws IOException, HttpException {
        String content = httpGet(op, params);
        return JSON.parseArray(content, clazz);
    }

    protected String getUrl() {
        return url;
    }
}
