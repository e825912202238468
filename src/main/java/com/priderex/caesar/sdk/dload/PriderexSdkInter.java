package com.priderex.caesar.sdk.dload;

import android.content.Context;
import android.webkit.WebView;

import com.priderex.caesar.sdk.PriderexBaseContext;
import com.priderex.caesar.sdk.PriderexDidCallback;

/**
 * The device-id engine that PriderexDloadController loads from the SDK's dex.
 */
public interface PriderexSdkInter {
    void init(Context context, String appId, String appKey, String didServerUrl, int mode);

    void setNeedHotUpdate(boolean needHotUpdate);

    void generateDeviceId(PriderexBaseContext context, String didInfo, PriderexDidCallback callback);

    void setBgTry(boolean able);

    void setWebview(PriderexBaseContext context, WebView webView);

    String getVersion();

    void destroy();
}
