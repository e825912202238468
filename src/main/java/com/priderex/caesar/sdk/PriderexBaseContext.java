/*
 * Mutable holder for the Android context, app credentials, optional server URL, tag and session
 * id. PriderexDidSdk fills it in and passes it to the loaded implementation when generating a
 * device id or attaching a webview.
 */
package com.priderex.caesar.sdk;

import android.content.Context;

/**
 * 上下文类
 */
public class PriderexBaseContext {
    public String sessionId;//事件会话ID
    public Context context;
    public String appId;
    public String appKey;
    /**
     * doGenerateDeviceId overwrites this before each request, so it holds the tag of the most
     * recent call.
     */
    public String tag;
    /**
     * Stays null when the three-argument init overload is used.
     */
    public String didServerUrl;

    public PriderexBaseContext(Context context) {
        this.context = context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getDidServerUrl() {
        return didServerUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTag() {
        return tag;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDidServerUrl(String didServerUrl) {
        this.didServerUrl = didServerUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
