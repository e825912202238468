/*
 * Static helpers that turn WebView failures into StatBridge reports, each with its own numeric
 * type code. SSL, resource and HTTP errors are flattened to strings and passed through report,
 * which sends only while the network is connected. reportEvent and reportInfo call StatBridge
 * directly and skip that check. Every error helper swallows exceptions, so reporting never throws
 * back into a WebView callback.
 */
package com.cmcm.cmgame.activity;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.cmcm.cmgame.util.AppContextHolder;
import com.cmcm.cmgame.util.NetworkUtils;
import stat.StatBridge;

public class WebErrorReporter {

    public static void reportEvent(String sceneName, String gameId, boolean force) {
        StatBridge.report(1, sceneName, gameId, force);
    }

    static void reportInfo(String url, String title, boolean force) {
        StatBridge.report(2, url, title, force);
    }

    public static void reportSslError(WebView view, SslError error, String sceneName, boolean force) {
        try {
            String url = view.getUrl();
            String title = "";
            // Sends the primary SSL error code as a string, with an empty title.
            String errorCode = String.valueOf(error.getPrimaryError());
            WebErrorReporter.report(4, sceneName, url, title, errorCode, force);
        } catch (Exception e) {
        }

    }

    public static void reportResourceError(WebResourceRequest request, WebResourceError error, String sceneName, boolean force) {
        try {
            String errorCode = "";
            // Error code and description are read only on API 23 and above. On older versions both
            // stay empty.
            if (Build.VERSION.SDK_INT >= 23) {
                errorCode = String.valueOf(error.getErrorCode());
            }

            String errorDesc = "";
            if (Build.VERSION.SDK_INT >= 23) {
                errorDesc = error.getDescription().toString();
            }

            // Below API 21 nothing is reported, because the request URL cannot be read there.
            if (Build.VERSION.SDK_INT >= 21) {
                WebErrorReporter.report(3, sceneName, request.getUrl().toString(), errorDesc, errorCode, force);
            }
        } catch (Exception e) {

        }

    }

    public static void reportHttpError(WebResourceRequest request, WebResourceResponse response, String sceneName, boolean force) {
        try {
            String url = "";
            // On older API levels the report carries an empty URL and an empty status code.
            if (Build.VERSION.SDK_INT >= 21) {
                url = request.getUrl().toString();
            }

            String title = "";
            String errorCode = "";
            if (Build.VERSION.SDK_INT >= 21) {
                errorCode = String.valueOf(response.getStatusCode());
            }

            WebErrorReporter.report(5, sceneName, url, title, errorCode, force);
        } catch (Exception e) {
        }

    }

    private static void report(int typeCode, String sceneName, String url, String errorDesc, String errorCode, boolean force) {
        // Errors that occur while offline are dropped, not queued.
        if (NetworkUtils.isConnected(AppContextHolder.getContext())) {
            StatBridge.report(typeCode, sceneName, url, errorDesc, errorCode, force);
        }

    }
}
