package config;

import android.content.Context;

import com.megvii.demo.activity.FaceAttestationActivity;

import cn.callalin.android.core.http.SimpleHttpClient;

/**
 * Addresses of the attestation server. No file names the ID-card server: its host is a
 * placeholder and its paths are guesses. Every address goes through the network layer's host
 * override (BaseApi.setHostOverride).
 */
public class ServerConfig {
    /** Told to the attestation page with each load. */
    public static final String SDK_VERSION = "1.0";
    private static final String HOST = "http://attestation.example";
    private static ServerConfig instance;

    public static synchronized ServerConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    /** The attestation web page, and the host of the ID-card addresses. */
    public String getBaseUrl() {
        return SimpleHttpClient.resolve(HOST);
    }

    /** The face screen's biz-token address, as it names it (through the host override). */
    public String getBizTokenUrl() {
        return SimpleHttpClient.resolve(FaceAttestationActivity.BIZ_TOKEN_URL);
    }

    public String getVerifyUrl() {
        return SimpleHttpClient.resolve(FaceAttestationActivity.VERIFY_URL);
    }

    /** Takes both sides' images ("front", "back") and answers their reading (IDCardBean). */
    public String getIdCardUploadUrl() {
        return getBaseUrl() + "/api/idcard/upload";
    }

    /** Takes the checked card details as JSON. */
    public String getIdCardSubmitUrl() {
        return getBaseUrl() + "/api/idcard/submit";
    }
}
