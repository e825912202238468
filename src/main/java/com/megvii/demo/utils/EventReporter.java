package com.megvii.demo.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.attestation.SdkManager;
import app.config.SdkConfig;
import app.net.HttpCallback;
import app.net.HttpHelper;
import okhttp3.Call;

/** Sends the device's details under the session id its device id was generated for; the reply is not read. */
public class EventReporter {
    public static void sendUserInfo(Context context, String url, String sessionId, String clientId) {
        Map<String, Object> body = new HashMap<>();
        body.put("sessionId", sessionId);
        body.put("clientID", clientId);
        body.put("deviceInfo", SdkManager.buildDeviceInfo(context));
        SdkConfig.cookieMode = 4;
        HttpHelper.postBody(url, new Gson().toJson(body), new HttpCallback.StringCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }
}
